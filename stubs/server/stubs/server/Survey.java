// Stand-in for the app's backend (test source, not shipped): the survey SOAP service that the
// survey SDK calls at setting "suv.burl" (POST survey/ws). It answers each operation inside a
// <return> element, as the SDK reads it: screen configuration, campaign check, creating a survey,
// its form, saving the answers, and the do-not-ask-again list.
package stubs.server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

final class Survey {
    static final String FORM_ID = "141";

    private final StubServer server;
    private final AtomicLong ids = new AtomicLong(2517430);
    /** Surveys created: surveyId -> isdn. */
    final Map<String, String> surveys = StubServer.cmap();
    /** Answers saved: surveyId -> answer XML fragments. */
    final Map<String, List<String>> answers = StubServer.cmap();
    /** Numbers that said "do not ask again" (or have answered). */
    final Set<String> blacklist = java.util.concurrent.ConcurrentHashMap.newKeySet();

    Survey(StubServer server) {
        this.server = server;
    }

    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">(.*?)</(?:\\w+:)?" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Response soap(String op, String inner) {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "<soap:Body><ns2:" + op + "Response xmlns:ns2=\"http://ws.example/\">"
                + "<return>" + inner + "</return>"
                + "</ns2:" + op + "Response></soap:Body></soap:Envelope>\n";
        return StubServer.text(200, "text/xml; charset=utf-8", body);
    }

    private static String config(String code) {
        String value;
        switch (code == null ? "" : code) {
            case "CONFIG_SCREEN_INVITE_SURVEY":
            case "CONFIG_SCREEN_INVITE_SURVEY_BUSSINESS":
            case "CONFIG_BUTTON_DISAGREE":
            case "CONFIG_BUTTON_DISAGREE_BUSSINESS":
                value = "on";
                break;
            case "CONFIG_SCREEN_THANK_YOU_SURVEY":
            case "CONFIG_SCREEN_THANK_YOU_SURVEY_BUSSINESS":
            case "CONFIG_SCREEN_THANK_YOU_SURVEY_CHATBOT":
                value = "Thank you for your answers!";
                break;
            default:
                value = "Would you answer a few questions about the service?";
        }
        return "<code>" + esc(code) + "</code><name>" + esc(code) + "</name><type>SURVEY_APP_CONFIG</type>"
                + "<status>1</status><value>" + esc(value) + "</value>";
    }

    private static String form(String surveyId, String isdn) {
        return "<description>OK</description><errorCode>00</errorCode><isdn>" + esc(isdn) + "</isdn>"
                + "<sectionDTOs><description>Part 1</description><id>206</id><questionDTOs>"
                + "<answerDTOs><content>1-6</content><description>Unhappy</description><id>1000302</id><sectionNextId>207</sectionNextId></answerDTOs>"
                + "<answerDTOs><content>7-8</content><description>Fine</description><id>1000303</id><sectionNextId>207</sectionNextId></answerDTOs>"
                + "<answerDTOs><content>9-10</content><description>Happy</description><id>1000304</id><sectionNextId>207</sectionNextId></answerDTOs>"
                + "<content>How likely are you to recommend the service (1-10)?</content><id>1000224</id><require>1</require><type>4</type>"
                + "</questionDTOs><title>Part 1</title></sectionDTOs>"
                + "<sectionDTOs><description>Part 2</description><id>207</id><questionDTOs>"
                + "<content>What should we improve?</content><id>1000226</id><require>0</require><type>3</type>"
                + "</questionDTOs><title>Part 2</title></sectionDTOs>"
                + "<surveyFormId>" + FORM_ID + "</surveyFormId><surveyFormName>Service satisfaction</surveyFormName>"
                + "<surveyId>" + esc(surveyId) + "</surveyId><surveyName>Service satisfaction</surveyName>";
    }

    void register() {
        server.route("POST", "survey/*", r -> {
            String xml = r.bodyText();
            Matcher m = Pattern.compile("<ser:(\\w+)>").matcher(xml);
            if (!m.find()) {
                return StubServer.text(500, "text/xml", "<fault>no operation</fault>");
            }
            String op = m.group(1);
            String isdn = tag(xml, "isdn");
            switch (op) {
                case "findUnitTypeByTypeAndCode":
                    return soap(op, config(tag(xml, "code")));
                case "checkIsdnSurveyCampaign":
                    if (isdn == null || blacklist.contains(isdn)) {
                        return soap(op, "<errorCode>01</errorCode><errorDetail>Not in a campaign</errorDetail>");
                    }
                    return soap(op, "<errorCode>00</errorCode><errorDetail>OK</errorDetail>"
                            + "<surveyCampaignStartDate>01/01/2026</surveyCampaignStartDate>"
                            + "<surveyCampaignEndDate>31/12/2027</surveyCampaignEndDate>");
                case "createSurveyForOther":
                case "createSurveyForCampaign": {
                    if (isdn == null || isdn.isEmpty()) {
                        return soap(op, "<errorCode>02</errorCode><description>Missing isdn</description>");
                    }
                    String id = String.valueOf(ids.incrementAndGet());
                    surveys.put(id, isdn);
                    return soap(op, "<description>OK</description><errorCode>00</errorCode><surveyFormId>" + FORM_ID
                            + "</surveyFormId><surveyId>" + id + "</surveyId>");
                }
                case "getSurveyFormForOther": {
                    String id = tag(xml, "surveyId");
                    if (id == null || !surveys.containsKey(id)) {
                        return soap(op, "<errorCode>03</errorCode><description>No such survey</description>");
                    }
                    return soap(op, form(id, surveys.get(id)));
                }
                case "updateSurveyCustomerAnswerForOther": {
                    String id = tag(xml, "surveyId");
                    if (id == null || !surveys.containsKey(id)) {
                        return soap(op, "<errorCode>03</errorCode><description>No such survey</description>");
                    }
                    List<String> list = answers.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>());
                    Matcher a = Pattern.compile("<sectionAnswerDTOs>(.*?)</sectionAnswerDTOs>", Pattern.DOTALL).matcher(xml);
                    while (a.find()) {
                        list.add(a.group(1));
                    }
                    blacklist.add(surveys.get(id));
                    return soap(op, "<description>Saved " + list.size() + " answer(s)</description><errorCode>00</errorCode>");
                }
                case "addIsdnToSurveyIsdnBlacklistCampaign":
                    if (isdn != null) {
                        blacklist.add(isdn);
                    }
                    return soap(op, "<description>OK</description><errorCode>00</errorCode>");
                default:
                    return StubServer.text(500, "text/xml", "<fault>unknown operation " + esc(op) + "</fault>");
            }
        });
    }
}
