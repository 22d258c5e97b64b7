/*
 * Intercepts DASH manifest parsing for streams whose getIsDrm() is 3. The whole manifest is
 * buffered into memory and walked with a pull parser, taking streamMediaId from the MPD root and
 * startNumber from each SegmentTemplate nested under Period and AdaptationSet. Each pair goes to
 * PlayerController.verifySignature. On success, startTimerFromCode is posted to the UI thread with
 * code 2 and the settings' fingerprint. The standard parser then builds the manifest from a
 * second, untouched copy of the bytes, so the scan has no effect on the returned manifest.
 */
package player;

import android.net.Uri;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.util.XmlPullParserUtil;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.DataStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.prefs.AppPrefs;

public final class DrmManifestParser extends DashManifestParser {
    private final PlayerController host;

    public DrmManifestParser(PlayerController host) {
        super();
        this.host = host;
    }

    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        DataStream stream = host.dataStream;
        // Other streams, including those with no DataStream yet, go straight to the normal parser
        // with the original stream.
        if (stream == null || stream.getIsDrm() != 3) {
            return super.parse(uri, inputStream);
        }
        final ByteArrayOutputStream ops = new ByteArrayOutputStream();
        try {
            // Buffer the manifest so it can be scanned first and then handed to the real parser
            int read;
            byte[] data = new byte[1024];
            while ((read = inputStream.read(data)) > -1) {
                ops.write(data, 0, read);
            }
            ops.flush();
            // Two separate streams over the same bytes are needed because the scan consumes copy,
            // while parseCopy must still start at the first byte for super.parse.
            final ByteArrayInputStream copy = new ByteArrayInputStream(ops.toByteArray());
            final ByteArrayInputStream parseCopy = new ByteArrayInputStream(ops.toByteArray());

            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            final XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(copy, null);
            if (xmlPullParser.next() != XmlPullParser.START_TAG || !"MPD".equals(xmlPullParser.getName())) {
                return super.parse(uri, inputStream);
            }
            final String streamMediaId = xmlPullParser.getAttributeValue(null, "streamMediaId");
            while (true) {
                xmlPullParser.next();
                // Each nesting level loops until its own end tag. Other elements are skipped with
                // maybeSkipTag, so a SegmentTemplate outside an AdaptationSet is never checked.
                if (XmlPullParserUtil.isStartTag(xmlPullParser, "Period")) {
                    while (true) {
                        xmlPullParser.next();
                        if (XmlPullParserUtil.isStartTag(xmlPullParser, "AdaptationSet")) {
                            while (true) {
                                xmlPullParser.next();
                                // Every SegmentTemplate found triggers its own check, so a
                                // manifest with several valid ones posts the timer start several
                                // times.
                                if (XmlPullParserUtil.isStartTag(xmlPullParser, "SegmentTemplate")) {
                                    final String startNumber = xmlPullParser.getAttributeValue(null, "startNumber");
                                    try {
                                        boolean signatureValid = PlayerController.verifySignature(host, startNumber, streamMediaId);
                                        if (signatureValid) {
                                            final AppSettings appSettings = AppPrefs.getAppSettings(host.activity);
                                            // The timer starts only when stored app settings and
                                            // their setting object both exist; otherwise a valid
                                            // signature has no visible effect.
                                            if (appSettings != null && appSettings.getSetting() != null)
                                                host.activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        PlayerController.startTimerFromCode(2, host, appSettings.getSetting().getFingerPrint());
                                                    }
                                                });
                                        }
                                    } catch (Exception e) {
                                        // A failing signature check or settings lookup ends the
                                        // scan early and parses the buffered copy at once.
                                        return super.parse(uri, parseCopy);
                                    }
                                } else {
                                    maybeSkipTag(xmlPullParser);
                                }
                                if (XmlPullParserUtil.isEndTag(xmlPullParser, "AdaptationSet")) {
                                    break;
                                }
                            }
                        } else {
                            maybeSkipTag(xmlPullParser);
                        }
                        if (XmlPullParserUtil.isEndTag(xmlPullParser, "Period")) {
                            break;
                        }
                    }
                } else {
                    maybeSkipTag(xmlPullParser);
                }
                if (XmlPullParserUtil.isEndTag(xmlPullParser, "MPD")) {
                    break;
                }
            }
            return super.parse(uri, parseCopy);
        } catch (Exception e) {
            // Any failure during buffering or scanning falls back to parsing whatever bytes
            // reached ops, read through a fresh stream.
            return super.parse(uri, new ByteArrayInputStream(ops.toByteArray()));
        }
    }
}
