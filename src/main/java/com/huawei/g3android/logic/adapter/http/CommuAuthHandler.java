/*
 * Parses an XML authentication reply into a CommuAuthResponse with a SAX parser, using this object
 * as both content handler and entity resolver. doParse stores the target response and starts the
 * parse. The parser then calls startElement, characters and endElement in document order:
 * startElement records the element name and clears the text buffer, characters appends text and
 * copies it to the matching setter, and endElement clears the name. Any parse exception sets the
 * result code to "-1" and makes doParse return false.
 */
package com.huawei.g3android.logic.adapter.http;

import com.huawei.g3android.logic.login.CommuAuthResponse;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.DecodeUtil;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 综合认证
 *
 */
public class CommuAuthHandler extends DefaultHandler {

    private static final String TAG = "CommuAuthHandler";

    /**
     * Name of the element now open, or null between elements; characters uses it to choose a
     * setter.
     */
    private String strXmlTag = null;

    /** Text of the current element; the parser may deliver it in several chunks. */
    private StringBuilder mText = new StringBuilder();

    /**
     * Filled by characters and replaced at the start of each doParse, so one handler serves one
     * parse at a time.
     */
    private CommuAuthResponse mCAuthResponse;

    public String doDecode(final String inStrToDecode, final String inStrKey) {
    	// A key shorter than 16 characters makes substring throw StringIndexOutOfBoundsException.
    	return DecodeUtil.decryptAES(inStrToDecode, inStrKey.substring(0, 16));
    }

    public boolean doParse(final CommuAuthResponse cAuthResponse, final String inStrToParse) {

        Logger.i(TAG, "aas result received");

        boolean isSuccess;
        try {
            // Assigned before any parser setup, so the catch block can record "-1" even when
            // creating the parser fails.
            mCAuthResponse = cAuthResponse;
            StringReader sr = new StringReader(inStrToParse);
            InputSource is = new InputSource(sr);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();

            reader.setContentHandler(this);
            // Sends every external entity lookup to resolveEntity below.
            reader.setEntityResolver(this);
            reader.parse(is);

            isSuccess = true;

        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
            mCAuthResponse.setResultCode("-1");
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * External entities are never loaded; each one resolves to empty content.
     */
    @Override
    public InputSource resolveEntity(final String publicId, final String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void endDocument() throws SAXException {

    }

    @Override
    public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts)
            throws SAXException {
        // The parser is not namespace aware, so only qName carries the element name.
        strXmlTag = qName;
        mText.setLength(0);

    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException {
        // With the name cleared, whitespace between a closing tag and the next opening tag is
        // skipped and cannot overwrite the field just set.
        strXmlTag = null;

    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        if (strXmlTag == null) {
            return;
        }
        // Text may arrive in chunks, so the setter is called again with the whole buffer each time
        // and the last call holds the full value. For example, "ab" then "cd" gives setToken("ab")
        // and then setToken("abcd"). Element names not listed below are ignored.
        mText.append(ch, start, length);
        String data = mText.toString();

        if (strXmlTag.equals("return")) {
            mCAuthResponse.setResultCode(data);
        } else if (strXmlTag.equals("sbc")) {
            mCAuthResponse.setSbc(data);
        } else if (strXmlTag.equals("imspwd")) {
            mCAuthResponse.setImspwd(data);
        } else if (strXmlTag.equals("token")) {
            mCAuthResponse.setToken(data);
        } else if (strXmlTag.equals("expiretime")) {
            mCAuthResponse.setTokenExpireInterval(data);
        } else if (strXmlTag.equals("loginid")) {
            mCAuthResponse.setLoginID(data);
        } else if (strXmlTag.equals("hearttime")) {
            mCAuthResponse.setHeartTime(data);
        } else if (strXmlTag.equals("userid")) {
            mCAuthResponse.setUserID(data);
        }else if(strXmlTag.equals("domain")){
        	mCAuthResponse.setDomain(data);
        }else if (strXmlTag.equals("usrPwd")) {
            mCAuthResponse.setBmPwd(data);
        } else if (strXmlTag.equals("expiryDate")) {
            mCAuthResponse.setExpiryDate(data);
        }
    }
}
