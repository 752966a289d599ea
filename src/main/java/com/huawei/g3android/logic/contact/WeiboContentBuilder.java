/*
 * Parses the server's XML call log reply into a CallLogRet and builds the XML query that asks for
 * it. builCallLogRtn walks the stream with a pull parser and copies the result code, return code,
 * time stamp and sum into the CallLogRet. Each record element becomes a SingleCallLog whose type
 * comes from getCallLogType, and that type decides whether the caller or the callee becomes its
 * phone number. buildCallLogRequest only assembles a string, with fixed sort, state and client
 * values.
 */
package com.huawei.g3android.logic.contact;

import com.huawei.g3android.logic.contact.bean.CallLogRet;
import com.huawei.g3android.logic.model.SingleCallLog;
import com.huawei.g3android.util.DateTools;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WeiboContentBuilder {
	private static final String TAG = "WeiboContentBuilder";

	public static CallLogRet builCallLogRtn(InputStream inpuStream)
			throws IOException, XmlPullParserException {

		// CallLogRet starts with both codes at "-1", so a reply without result or return elements
		// leaves them at "-1".
		CallLogRet mCallLogRet = new CallLogRet();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inpuStream, "utf-8");

		SingleCallLog record = null;
		// Reading ends at the end of the document or at the closing result tag, and tag names are
		// matched ignoring case throughout.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
				.next()) {
			if (event == XmlPullParser.START_TAG) {
				if (parser.getName().equalsIgnoreCase("result")) {
					// Only the first attribute named resultCode is taken, because the break skips
					// any later one.
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						if (parser.getAttributeName(i)
								.equalsIgnoreCase("resultCode")) {
							mCallLogRet.setResultCode(parser
									.getAttributeValue(i));
							break;
						}

					}

				}
				if (parser.getName().equalsIgnoreCase("return")) {
					// nextText leaves the parser on this element's end tag, and the next loop step
					// moves past it.
					mCallLogRet.setReturnCode(parser.nextText());
				}
				if (parser.getName().equalsIgnoreCase("timeStamp")) {
					mCallLogRet.setTimeStamp(parser.nextText());
				}
				// get sum
				if (parser.getName().equalsIgnoreCase("callLog")) {
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						if (parser.getAttributeName(i)
								.equalsIgnoreCase("sum")) {
							mCallLogRet.setSum(parser.getAttributeValue(i));
							break;
						}
					}
				}
				// get record
				if (parser.getName().equalsIgnoreCase("record")) {
					// A record is started on its opening tag and stored only when its closing tag
					// arrives, so a parse failure in between can drop it.
					record = new SingleCallLog();
					String caller = null;
					String callee = null;
					try {
						for (int i = 0; i < parser.getAttributeCount(); i++) {

							if (parser.getAttributeName(i).equalsIgnoreCase(
									"id")) {
								record.setId(Integer.parseInt(parser
										.getAttributeValue(i)));
							}
							if (parser.getAttributeName(i).equalsIgnoreCase(
									"logType")) {
								int callType = Integer.parseInt(parser
										.getAttributeValue(i));
								record.setCallLogType(getCallLogType(callType));
							}
							if (parser.getAttributeName(i).equalsIgnoreCase(
									"time")) {

								// time must be 14 digits in yyyyMMddHHmmss form, and it is stored
								// as epoch milliseconds.
								long millis = DateTools.getDate(
										parser.getAttributeValue(i),
										"yyyyMMddHHmmss").getTime();
								record.setCallStamp(millis);
							}
							if (parser.getAttributeName(i).equalsIgnoreCase(
									"duration")) {
								record.setCallDuration(Long.parseLong(parser
										.getAttributeValue(i)));
							}
							// Caller and callee are kept here and chosen by type once all
							// attributes of this record have been read.
							if (parser.getAttributeName(i).equalsIgnoreCase(
									"caller")) {
								caller = parser.getAttributeValue(i);
							}
							if (parser.getAttributeName(i).equalsIgnoreCase(
									"callee")) {
								callee = parser.getAttributeValue(i);
							}
							if (parser.getAttributeName(i).equalsIgnoreCase(
									"audioVideo")) {
								record.setCallType(Integer.parseInt(parser
										.getAttributeValue(i)));
							}
						}
						// The number is chosen after the loop because attributes may come in any
						// order. Local type 2 takes the callee, any other type takes the caller,
						// and a missing value leaves the number unset.
						if (record.getCallLogType() != 2) {
							if (caller != null) {
								record.setPhoneNumber(caller);
							}
						} else if (callee != null) {
							record.setPhoneNumber(callee);
						}
					} catch (NumberFormatException e) {
						Logger.e(TAG, "calllog record parse error.");
						e.printStackTrace();
						// A non-numeric id, logType, duration or audioVideo discards the whole
						// record, because the null makes the end-tag check skip it.
						record = null;
					}
				}
			}
			if (event == XmlPullParser.END_TAG) {
				if (parser.getName().equalsIgnoreCase("result")) {
					// Anything after </result> in the stream is never read.
					break;
				}
				if (parser.getName().equalsIgnoreCase("record") && record != null) {
					mCallLogRet.addSingleCallLog(record);
				}
			}
		}

		if (inpuStream != null) {
			inpuStream.close();
		}

		return mCallLogRet;
	}

	// Maps the server's log type code to the local call log type (1, 2 or 3).
	public static int getCallLogType(int callType) {
		int type;
		// Codes below 5, including zero and negatives, fold into 1. For example, 3 becomes 1 and
		// maps to type 2.
		if (callType < 5) {
			callType = 1;
		}
		// Codes 2040 to 2060 inclusive also fold into 1, so 2050 maps to type 2.
		if (callType > 2039 && callType < 2061) {
			callType = 1;
		}
		// Code 5 gives 1, the listed codes give 2, and any other value, such as 100, gives 3.
		switch (callType) {
		case 1:
		case 20:
		case 21:
		case 17:
		case 18:
		case 111:
		case 30:
		case 31:
		case 40:
		case 110:
		case 112:
			type = 2;
			break;
		case 5:
			type = 1;
			break;
		default:
			type = 3;
			break;
		}
		return type;
	}

	public static String buildCallLogRequest(String user, int startNumber,
			int endNumber, String other, int startTime) {
		StringBuilder sb = new StringBuilder();

		// Values are appended as given, with no XML escaping. sort, sortDirection and state are
		// always 0, and sum and clientType are always 1.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		sb.append("<queryCallLog>");
		sb.append("<user>").append(user).append("</user>");
		sb.append("<startNumber>").append(startNumber).append("</startNumber>");
		sb.append("<endNumber>").append(endNumber).append("</endNumber>");
		sb.append("<sort>").append(0).append("</sort>");
		sb.append("<sortDirection>").append(0).append("</sortDirection>");
		// When other is null, the element is left out entirely.
		if (other != null) {
			sb.append("<other>").append(other).append("</other>");
		}
		sb.append("<sum>").append(1).append("</sum>");
		// timeStamp and startTime both hold the current time moved back by startTime and formatted
		// as yyyyMMddHHmmss.
		sb.append("<timeStamp>").append(DateTools.getFormatCurrentAdd(-startTime, "yyyyMMddHHmmss"))
				.append("</timeStamp>");
		sb.append("<state>").append(0).append("</state>");
		sb.append("<startTime>").append(DateTools.getFormatCurrentAdd(-startTime, "yyyyMMddHHmmss"))
				.append("</startTime>");
		sb.append("<clientType>").append(1).append("</clientType>");
		sb.append("</queryCallLog>");
		return sb.toString();
	}

}
