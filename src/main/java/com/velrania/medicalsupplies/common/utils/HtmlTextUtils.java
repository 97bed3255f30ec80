/*
 * Puts HTML-formatted text into a TextView; null shows as empty text.
 */
package com.velrania.medicalsupplies.common.utils;

import android.text.Html;
import android.widget.TextView;

public class HtmlTextUtils {

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
    }
}
