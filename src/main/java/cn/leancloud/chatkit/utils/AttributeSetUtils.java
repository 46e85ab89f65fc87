/*
 * Loads a compiled XML resource and returns an AttributeSet for its first start tag.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AttributeSetUtils {

    public static AttributeSet  getCurrentAttributeSet(Context context, int res){
        AttributeSet attributeSet = null;

        XmlPullParser parser = context.getResources().getXml(res);
        // The set is a view over the parser's current position, so advancing the parser below
        // changes which element it reports.
        attributeSet = Xml.asAttributeSet(parser);

        try {
            while (true) {
                int next = parser.next();
                if (XmlPullParser.START_TAG == next || XmlPullParser.END_DOCUMENT == next) {
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return attributeSet;

    }
}
