/*
 * Builds XML request bodies for a set of subscriber fee and package operations, and parses the
 * matching XML responses into bean objects. Most operations come as a pair: a build...Req method
 * that joins a fixed element layout around a time-based formnum, and a build...Rtn method that
 * reads an InputStream with an XmlPullParser and fills one bean. Every parser follows the same
 * pattern. It scans events until the response root's start tag, then walks an inner loop until
 * that root's end tag, copying the text of recognized child elements into setters, with nested
 * loops for grouped sections. All methods are static and share no state, so each call stands
 * alone.
 */
package com.huawei.g3android.logic.fee;

import com.huawei.g3android.logic.fee.bean.ApplyPrivilege;
import com.huawei.g3android.logic.fee.bean.ApplyServiceNew;
import com.huawei.g3android.logic.fee.bean.Common;
import com.huawei.g3android.logic.fee.bean.CurrentPkgInfo;
import com.huawei.g3android.logic.fee.bean.DataInfoMon;
import com.huawei.g3android.logic.fee.bean.FreePkgType;
import com.huawei.g3android.logic.fee.bean.MarketingActivitiesRet;
import com.huawei.g3android.logic.fee.bean.MarketingActivity;
import com.huawei.g3android.logic.fee.bean.Orderation;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Extends the SAX DefaultHandler but overrides none of its callbacks; parsing is done with the
 * XmlPullParser API inside the static methods below.
 */
public class ContentBuilder extends DefaultHandler {


	
	/**
	 * Produces a getMarketingActivities request whose reply is read by
	 * buildMarketingActivitiesRtn. The arguments are appended into the element text exactly as
	 * given.
	 */
	protected static String buildGetMarketingActivitiesReq(final String msisdn, final String source) {

		
		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<getMarketingActivities><formnum>");
		// formnum is the current epoch-millisecond count, so two requests built within the same
		// millisecond carry the same formnum.
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		// StringBuilder.append writes a null String as the four letters "null", so a null msisdn
		// produces <msisdn>null</msisdn> rather than an empty element.
		content.append(msisdn);
		content.append("</msisdn><source>");
		content.append(source);
		content.append("</source></getMarketingActivities>");

		return content.toString();
	}
	
	/**
	 * Produces an applyMarketingActivities request for one activity ID. Its reply has root
	 * applyMarketingActivitiesRet, which buildMarketingActivitiesRtn also accepts.
	 */
	protected static String buildApplyMarketingActivitiesReq(final String msisdn,final String marketingActivitiesID,final String checkNumber, final String source) {

		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<applyMarketingActivities><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		content.append(msisdn);
		content.append("</msisdn><marketingActivitiesID>");
		content.append(marketingActivitiesID);
		content.append("</marketingActivitiesID>");
		// Only a null checkNumber drops the element entirely; an empty string still emits
		// <checkNumber></checkNumber>.
		if(checkNumber!=null){
			content.append("<checkNumber>");
			content.append(checkNumber);
			content.append("</checkNumber>");
		}
		content.append("<source>");
		content.append(source);
		content.append("</source></applyMarketingActivities>");

		return content.toString();
	}
	
	/**
	 * Produces a getDataInfoMon request for one msisdn, answered by buildDataInfoMonRtn.
	 */
	protected static String buildDataInfoMonReq(final String msisdn) {

		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<getDataInfoMon><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		content.append(msisdn);
		content.append("</msisdn><type>");
		// type and authType are fixed at 1 here and cannot be set by the caller.
		content.append(1);
		content.append("</type><authType>");
		content.append(1);
		content.append("</authType></getDataInfoMon>");

		return content.toString();
	}
	
	/**
	 * Returns a DataInfoMon filled from the children of getDataInfoMonRet. If that root never
	 * appears, the freshly constructed bean comes back with no setter called. Elements outside the
	 * root are ignored.
	 */
	protected static DataInfoMon buildDataInfoMonRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		DataInfoMon info = new DataInfoMon();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespace processing on, getName returns the local name, so a prefixed tag such as
		// ns:retn still matches "retn".
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		// The stream is decoded with the UTF-8 encoding given here.
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		// The outer loop only reacts to START_TAG events, since the switch has no other case; a
		// document that is not well formed makes next() throw XmlPullParserException.
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("getDataInfoMonRet")) {
					// Re-reading the current event means the inner loop starts on the root's own
					// start tag; the root name matches no field branch, so it is simply stepped
					// over.
					event = pullParser.getEventType();
					// The && short-circuits, so getName is only consulted on END_TAG events, where
					// it always yields a name.
					while (!((event == XmlPullParser.END_TAG) && pullParser
							.getName().equals("getDataInfoMonRet"))) {
						if (event == XmlPullParser.START_TAG) {

							if (pullParser.getName().equals("formnum")) {
								// nextText returns the element's text and leaves the parser on its
								// end tag. For <formnum>123</formnum> it returns "123". The later
								// name checks in this block still see "formnum", so no second
								// branch fires. The local event variable still says START_TAG
								// until next() runs.
								info.setFormnum(pullParser.nextText());
							}
							if (pullParser.getName().equals("retn")) {
								info.setRetn(pullParser.nextText());
							}
							if (pullParser.getName().equals("desc")) {
								info.setDesc(pullParser.nextText());
							}
							if (pullParser.getName().equals("callTmPerMon")) {
								info.setCallTmPerMon(pullParser.nextText());
							}
							if (pullParser.getName().equals("callUsedMon")) {
								info.setCallUsedMon(pullParser.nextText());
							}
							if (pullParser.getName().equals("leftCallTmPerMon")) {
								info.setLeftCallTmPerMon(pullParser.nextText());
							}
							if (pullParser.getName().equals("smsMonthNum")) {
								info.setSmsMonthNum(pullParser.nextText());
							}
							if (pullParser.getName().equals("smsUsedMon")) {
								info.setSmsUsedMon(pullParser.nextText());
							}
							if (pullParser.getName().equals("leftSmsMonthNum")) {
								info.setLeftSmsMonthNum(pullParser.nextText());
							}
							if (pullParser.getName().equals("mmsMonthNum")) {
								info.setMmsMonthNum(pullParser.nextText());
							}
							if (pullParser.getName().equals("mmsUsedMon")) {
								info.setMmsUsedMon(pullParser.nextText());
							}
							if (pullParser.getName().equals("leftMmsMonthNum")) {
								info.setLeftMmsMonthNum(pullParser.nextText());
							}

						}
						// Advances one event; after a nextText call this moves past the field's
						// end tag.
						event = pullParser.next();

					}

				}

			}
			// After the inner loop the parser sits on the root's end tag, and this step moves
			// beyond it so the outer loop can continue toward END_DOCUMENT.
			event = pullParser.next();
		}
		return info;
	}
	
	//parses the getMarketingActivities and applyMarketingActivities responses
	protected static MarketingActivitiesRet buildMarketingActivitiesRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		// Collects the top-level formnum, retn and desc plus one MarketingActivity per
		// marketingActivities block, kept in document order. For
		// <marketingActivities><ID>7</ID><name>x</name></marketingActivities> a new activity
		// receives ID "7" and name "x", and is added when the block's end tag is reached.
		MarketingActivitiesRet info = new MarketingActivitiesRet();
		MarketingActivity activity = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				// Both the query reply and the apply reply share this parser, so either root name
				// opens the inner loop.
				if (pullParser.getName().equals("getMarketingActivitiesRet")||pullParser.getName().equals("applyMarketingActivitiesRet")) {
					event = pullParser.getEventType();
					// The loop stops at the end tag of either root name; in a well-formed document
					// that is the end of whichever root was opened.
					while (!((event == XmlPullParser.END_TAG) && (pullParser
							.getName().equals("getMarketingActivitiesRet")||pullParser
							.getName().equals("applyMarketingActivitiesRet")))) {
						if (event == XmlPullParser.START_TAG) {

							if (pullParser.getName().equals("formnum")) {
								info.setFormnum(pullParser.nextText());
							}
							if (pullParser.getName().equals("retn")) {
								info.setRetn(pullParser.nextText());
							}
							if (pullParser.getName().equals("desc")) {
								info.setDesc(pullParser.nextText());
							}
							if (pullParser.getName().equals("marketingActivities")) {
								// Each marketingActivities start tag replaces activity with a new
								// object, so an activity already added to info is not changed by
								// the fields of the following block.
								activity = new MarketingActivity();
							}
							if (pullParser.getName().equals("ID")) {
								activity.setID(pullParser.nextText());
							}
							if (pullParser.getName().equals("period")) {
								activity.setPeriod(pullParser.nextText());
							}
							if (pullParser.getName().equals("startDate")) {
								activity.setstartDate(pullParser.nextText());
							}
							if (pullParser.getName().equals("endDate")) {
								activity.setEndDate(pullParser.nextText());
							}
							if (pullParser.getName().equals("Mutex")) {
								activity.setMutex(pullParser.nextText());
							}
							if (pullParser.getName().equals("applyCheckType")) {
								activity.setApplyCheckType(pullParser.nextText());
							}
							if (pullParser.getName().equals("applyResultNotice")) {
								activity.setApplyResultNotice(pullParser.nextText());
							}
							if (pullParser.getName().equals("name")) {
								activity.setName(pullParser.nextText());
							}
							if (pullParser.getName().equals("resourceDesc")) {
								activity.setResourceDes(pullParser.nextText());
							}
							if (pullParser.getName().equals("linkURL")) {
								activity.setLinkURL(pullParser.nextText());
							}

						}
						// This check sees END_TAG only on events reached through next(), because
						// after a nextText call the local event still holds START_TAG.
						if(event == XmlPullParser.END_TAG){
							if (pullParser.getName().equals("marketingActivities")) {
								if(activity != null){
									// The activity is added only at its closing tag, so a block
									// cut off before </marketingActivities> is never added.
									info.addMarketingActivity(activity);
								}
								
							}
						}
						event = pullParser.next();

					}

				}

			}
			event = pullParser.next();
		}
		return info;
	}
	
	/**
	 * Produces a getFreePkgType request carrying only formnum and msisdn.
	 */
	protected static String buildFreePkgTypeReq(final String msisdn) {

		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<getFreePkgType><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		content.append(msisdn);
		content.append("</msisdn></getFreePkgType>");

		return content.toString();
	}
	
	/**
	 * Fills FreePkgType from type, retn and desc under getFreePkgTypeRet. For
	 * <getFreePkgTypeRet><retn>0</retn><type>2</type></getFreePkgTypeRet> this calls setRetn("0")
	 * and then setType("2"); the order of the children does not matter.
	 */
	protected static FreePkgType buildFreePkgTypeRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		FreePkgType info = new FreePkgType();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("getFreePkgTypeRet")) {
					event = pullParser.getEventType();
					while (!((event == XmlPullParser.END_TAG) && pullParser
							.getName().equals("getFreePkgTypeRet"))) {
						if (event == XmlPullParser.START_TAG) {

							if (pullParser.getName().equals("type")) {
								info.setType(pullParser.nextText());
							}
							if (pullParser.getName().equals("retn")) {
								info.setRetn(pullParser.nextText());
							}
							if (pullParser.getName().equals("desc")) {
								info.setDesc(pullParser.nextText());
							}
							

						}
						event = pullParser.next();

					}

				}

			}
			event = pullParser.next();
		}
		return info;
	}
	
	/**
	 * Produces a getCurrentPkgInfo request with authType fixed at 1.
	 */
	protected static String buildCurrentPkgInfoReq(final String msisdn) {

		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<getCurrentPkgInfo><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><authType>");
		content.append(1);
		content.append("</authType><msisdn>");
		content.append(msisdn);
		// retsecinf is always sent as an empty element.
		content.append("</msisdn><retsecinf></retsecinf></getCurrentPkgInfo>");

		return content.toString();
	}
	
	/**
	 * Fills CurrentPkgInfo from the children of getCurrentPkgInfoRet. When a field name repeats
	 * inside the root, each occurrence calls its setter again, so the last value wins. No formnum
	 * is read here, even when the reply carries one.
	 */
	protected static CurrentPkgInfo buildCurrentPkgInfoRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		CurrentPkgInfo info = new CurrentPkgInfo();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("getCurrentPkgInfoRet")) {
					event = pullParser.getEventType();
					while (!((event == XmlPullParser.END_TAG) && pullParser
							.getName().equals("getCurrentPkgInfoRet"))) {
						if (event == XmlPullParser.START_TAG) {

							
							if (pullParser.getName().equals("retn")) {
								info.setRetn(pullParser.nextText());
							}
							if (pullParser.getName().equals("desc")) {
								info.setDesc(pullParser.nextText());
							}
							if (pullParser.getName().equals("brand")) {
								info.setBrand(pullParser.nextText());
							}
							if (pullParser.getName().equals("netchat")) {
								info.setNetchat(pullParser.nextText());
							}
							if (pullParser.getName().equals("userType")) {
								info.setUserType(pullParser.nextText());
							}
							if (pullParser.getName().equals("TDUser")) {
								info.setTDUser(pullParser.nextText());
							}
							if (pullParser.getName().equals("BindTDNumber")) {
								info.setBindTDNumber(pullParser.nextText());
							}
							if (pullParser.getName().equals("VIPUser")) {
								info.setVIPUser(pullParser.nextText());
							}
							if (pullParser.getName().equals("privID")) {
								info.setPrivID(pullParser.nextText());
							}
							if (pullParser.getName().equals("nextPrivID")) {
								info.setNextPrivID(pullParser.nextText());
							}
						}
						event = pullParser.next();

					}

				}

			}
			event = pullParser.next();
		}
		return info;
	}
	
	/**
	 * Produces an applyFreePkg request for one privID.
	 */
	protected static String buildApplyFreePkgReq(final String msisdn,final String privID,final String source) {

		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<applyFreePkg><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		content.append(msisdn);
		content.append("</msisdn><packages>");
		// Plain string concatenation also turns a null privID or source into the text "null".
		content.append("<privID>"+privID+"</privID>");
		// opertype and pkgNum are fixed at 1, and netunionid is always sent empty.
		content.append("<opertype>"+1+"</opertype>");
		content.append("<pkgNum>"+1+"</pkgNum>");
		content.append("<source>"+source+"</source>");
		content.append("<netunionid></netunionid>");
		content.append("</packages></applyFreePkg>");

		return content.toString();
	}
	
	/**
	 * Returns only the text of the first retn found inside applyFreePkgRet, or the empty string if
	 * no such root or retn appears. desc and the other fields are not read.
	 */
	protected static String buildApplyFreePkgRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		String retn = "";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("applyFreePkgRet")) {
					event = pullParser.getEventType();
					while (!((event == XmlPullParser.END_TAG) && pullParser
							.getName().equals("applyFreePkgRet"))) {
						if (event == XmlPullParser.START_TAG) {

							
							if (pullParser.getName().equals("retn")) {
								retn = pullParser.nextText();
								// This break leaves the inner while loop, not the switch. Scanning
								// then resumes in the outer loop from the retn end tag, so the
								// rest of the document is still walked to END_DOCUMENT.
								break;
							}
						}
						event = pullParser.next();

					}

				}

			}
			event = pullParser.next();
		}
		return retn;
	}
	
	/**
	 * Produces an applyServiceNew request carrying operType and servName inside a services
	 * element, with authType fixed at 1.
	 */
	protected static String buildApplyServiceNewReq(final String msisdn,final String operType,final String servName,final String source) {

		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<applyServiceNew><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		content.append(msisdn);
		content.append("</msisdn><services>");
		content.append("<operType>"+operType+"</operType>");
		content.append("<servName>"+servName+"</servName>");
		// extendParam is always sent empty.
		content.append("<extendParam></extendParam>");
		content.append("<source>"+source+"</source>");
		content.append("</services><authType>"+1+"</authType></applyServiceNew>");

		return content.toString();
	}
	
	/**
	 * Fills ApplyServiceNew with retn and desc from the root, and with extendParam read only from
	 * inside the services element.
	 */
	protected static ApplyServiceNew buildApplyServiceNewRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		ApplyServiceNew info = new ApplyServiceNew();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("applyServiceNewRet")) {
					event = pullParser.getEventType();
					while (!((event == XmlPullParser.END_TAG) && pullParser
							.getName().equals("applyServiceNewRet"))) {
						if (event == XmlPullParser.START_TAG) {

							
							if (pullParser.getName().equals("retn")) {
								info.setRetn(pullParser.nextText());
							}
							if (pullParser.getName().equals("desc")) {
								info.setDesc(pullParser.nextText());
							}
							// Opens a nested scan that runs until </services>. An extendParam
							// outside services is not read, because the outer branches do not look
							// for that name.
							if (pullParser.getName().equals("services")) {
								event = pullParser.getEventType();
								while (!((event == XmlPullParser.END_TAG) && pullParser
										.getName().equals("services"))) {
									if (event == XmlPullParser.START_TAG) {
										if (pullParser.getName().equals("extendParam")) {
											info.setExtendParam(pullParser.nextText());
										}
									}
									event = pullParser.next();
								}
							}
						}
						// After the nested scan the parser is on </services>, and this next()
						// steps past it.
						event = pullParser.next();

					}

				}

			}
			event = pullParser.next();
		}
		return info;
	}
	
	/**
	 * Produces a getOrderation request with cycle and retsecinf sent as empty elements and
	 * authType fixed at 1.
	 */
	protected static String buildOrderationReq(final String msisdn) {

		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<getOrderation><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		content.append(msisdn);
		content.append("</msisdn><cycle></cycle><retsecinf></retsecinf>");
		content.append("<authType>"+1+"</authType></getOrderation>");
		
		return content.toString();
	}
	
	/**
	 * Fills Orderation from the getOrderationRet root. The package fields are nested two levels
	 * down, in privPacks and then privilege.
	 */
	protected static Orderation buildOrderationRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		Orderation info = new Orderation();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("getOrderationRet")) {
					event = pullParser.getEventType();
					while (!((event == XmlPullParser.END_TAG) && pullParser
							.getName().equals("getOrderationRet"))) {
						if (event == XmlPullParser.START_TAG) {

							
							if (pullParser.getName().equals("retn")) {
								info.setRetn(pullParser.nextText());
							}
							if (pullParser.getName().equals("desc")) {
								info.setDesc(pullParser.nextText());
							}
							if (pullParser.getName().equals("brand")) {
								info.setBrand(pullParser.nextText());
							}
							if (pullParser.getName().equals("netchat")) {
								info.setNetchat(pullParser.nextText());
							}
							if (pullParser.getName().equals("userType")) {
								info.setUserType(pullParser.nextText());
							}
							if (pullParser.getName().equals("statusdate")) {
								info.setStatusdate(pullParser.nextText());
							}
							if (pullParser.getName().equals("addNtDsk")) {
								info.setAddNtDsk(pullParser.nextText());
							}
							if (pullParser.getName().equals("nextAddNtDsk")) {
								info.setNextAddNtDsk(pullParser.nextText());
							}
							// Scans privPacks until its end tag, and within it opens a further
							// scan for each privilege element.
							if (pullParser.getName().equals("privPacks")) {
								event = pullParser.getEventType();
								while (!((event == XmlPullParser.END_TAG) && pullParser
										.getName().equals("privPacks"))) {
									// Only a privilege start tag starts the innermost loop; any
									// other child of privPacks is stepped over.
									if (event == XmlPullParser.START_TAG && pullParser.getName().equals("privilege")) {
										event = pullParser.getEventType();
										while (!((event == XmlPullParser.END_TAG) && pullParser
												.getName().equals("privilege"))) {
											if (event == XmlPullParser.START_TAG && pullParser.getName().equals("privID")) {
												// Every privilege writes into the same Orderation
												// fields, so with several privilege blocks the
												// values of the last one remain. For two blocks with
												// privID "A" and then "B", getPrivID ends as "B".
												info.setPrivID(pullParser.nextText());
											}
											if (event == XmlPullParser.START_TAG && pullParser.getName().equals("oldPrivEnddate")) {
												info.setOldPrivEnddate(pullParser.nextText());
											}
											if (event == XmlPullParser.START_TAG && pullParser.getName().equals("nextPrivID")) {
												info.setNextPrivID(pullParser.nextText());
											}
											if (event == XmlPullParser.START_TAG && pullParser.getName().equals("nextPrivStartdate")) {
												info.setNextPrivStartdate(pullParser.nextText());
											}
											// Advances inside privilege. When the inner loop ends
											// on </privilege>, the next() in the enclosing loop
											// moves past it.
											event = pullParser.next();
										}
									}
									event = pullParser.next();
								}
							}

						}
						event = pullParser.next();

					}

				}

			}
			event = pullParser.next();
		}
		return info;
	}
	
	/**
	 * Produces an applyPrivilege request. operType is an int and is written in decimal; for
	 * example operType 2 gives <opertype>2</opertype>.
	 */
	protected static String buildApplyPrivlegeReq(final String msisdn, final int operType, final String privID, final String source) {

		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<applyPrivilege><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		content.append(msisdn);
		content.append("</msisdn><packages>");
		content.append("<privID>"+privID+"</privID>");
		content.append("<source>"+source+"</source>");
		content.append("<opertype>"+operType+"</opertype>");
		// needConfirm is fixed at 0, and privBindDate, netunionid and sourceIPAddress are always
		// sent empty.
		content.append("<needConfirm>"+0+"</needConfirm>");
		content.append("<privBindDate></privBindDate>");
		content.append("<netunionid></netunionid>");
		content.append("<sourceIPAddress></sourceIPAddress>");
		content.append("</packages></applyPrivilege>");

		return content.toString();
	}
	
	/**
	 * Fills ApplyPrivilege with retn and desc from the root, and with opertype and privID read
	 * only from inside packages.
	 */
	protected static ApplyPrivilege buildApplyPrivlegeRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		ApplyPrivilege info = new ApplyPrivilege();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("applyPrivilegeRet")) {
					event = pullParser.getEventType();
					while (!((event == XmlPullParser.END_TAG) && pullParser
							.getName().equals("applyPrivilegeRet"))) {
						if (event == XmlPullParser.START_TAG) {

							
							if (pullParser.getName().equals("retn")) {
								info.setRetn(pullParser.nextText());
							}
							if (pullParser.getName().equals("desc")) {
								info.setDesc(pullParser.nextText());
							}
							// Scans packages until its end tag. A second packages element would
							// overwrite opertype and privID with its own values.
							if (pullParser.getName().equals("packages")) {
								event = pullParser.getEventType();
								while (!((event == XmlPullParser.END_TAG) && pullParser
										.getName().equals("packages"))) {
									if (event == XmlPullParser.START_TAG) {
										if (pullParser.getName().equals("opertype")) {
											info.setOpertype(pullParser.nextText());
										}
										if (pullParser.getName().equals("privID")) {
											info.setPrivID(pullParser.nextText());
										}
									}
									event = pullParser.next();
								}
							}

						}
						event = pullParser.next();

					}

				}

			}
			event = pullParser.next();
		}
		return info;
	}
	
	/**
	 * Produces a commonReq with formnum, msisdn, busCode and source under pubInfo, and a busInfo
	 * section.
	 */
	protected static String buildCommonReq(final String msisdn, final String qryUserFlag, final String source) {
		
		final StringBuilder content = new StringBuilder(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		content.append("<commonReq><pubInfo><formnum>");
		content.append(System.currentTimeMillis());
		content.append("</formnum><msisdn>");
		content.append(msisdn);
		content.append("</msisdn><busCode>");
		// The qryUserFlag argument is written as the busCode value.
		content.append(qryUserFlag);
		content.append("</busCode><source>");
		content.append(source);
		// userFlag inside busInfo is always the fixed string "1".
		content.append("</source></pubInfo><busInfo><userFlag>"+"1"+"</userFlag></busInfo></commonReq>");
		
		return content.toString();
	}

	/**
	 * Fills Common from a commonRet root split into two sections. formnum, retn and desc are read
	 * only inside pubRet, and status, source and operDate are read only inside busRet.
	 */
	protected static Common buildCommonRtn(final InputStream receivedMessage)
			throws IOException, XmlPullParserException {
		Common info = new Common();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(receivedMessage, "utf-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("commonRet")) {
					event = pullParser.getEventType();
					while (!((event == XmlPullParser.END_TAG) && pullParser
							.getName().equals("commonRet"))) {
						if (event == XmlPullParser.START_TAG) {
							// Scans pubRet until its end tag. Each field check also tests the
							// event type, because getName on a text event returns null and calling
							// equals on it would throw.
							if (pullParser.getName().equals("pubRet")) {
								event = pullParser.getEventType();
								while (!((event == XmlPullParser.END_TAG) && pullParser
										.getName().equals("pubRet"))) {
									if (event == XmlPullParser.START_TAG && pullParser.getName().equals("formnum")) {
										info.setFormnum(pullParser.nextText());
									}
									if (event == XmlPullParser.START_TAG && pullParser.getName().equals("retn")) {
										info.setRetn(pullParser.nextText());
									}
									if (event == XmlPullParser.START_TAG && pullParser.getName().equals("desc")) {
										info.setDesc(pullParser.nextText());
									}
									event = pullParser.next();
								}

							}
							// After the pubRet scan the parser sits on </pubRet>, so this name
							// check fails for that event and busRet is handled when its own start
							// tag arrives.
							if (pullParser.getName().equals("busRet")) {
								event = pullParser.getEventType();
								while (!((event == XmlPullParser.END_TAG) && pullParser
										.getName().equals("busRet"))) {
									if (event == XmlPullParser.START_TAG && pullParser.getName().equals("status")) {
										info.setStatus(pullParser.nextText());
									}
									// This source value comes from the reply's busRet section; it
									// is unrelated to the source sent in the request's pubInfo.
									if (event == XmlPullParser.START_TAG && pullParser.getName().equals("source")) {
										info.setSource(pullParser.nextText());
									}
									if (event == XmlPullParser.START_TAG && pullParser.getName().equals("operDate")) {
										info.setOperDate(pullParser.nextText());
									}
									event = pullParser.next();
								}

							}

						}
						// Moves on after each child of commonRet, including the closing tags left
						// by the nested pubRet and busRet scans.
						event = pullParser.next();
					}
				}
			}
			event = pullParser.next();
		}
		return info;
	}
	
	
	
	
}
