// Stand-in for the QR-code scanner's CaptureActivity (com.google.zxing.activity), whose camera is a
// device that is not here. It shows no camera preview: a decoded text handed to handleDecode goes
// back to the caller the way the scanner returns it, and leaving without a scan gives RESULT_CANCELED.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    /** A code of the web portal's sign-in page: text starting with "login". */
    public static final int RESULT_LOGIN = 500;
    /** A waybill id: letters, digits, '-' and '_' only. */
    public static final int RESULT_SHIP_DETAIL = 600;
    /** Any other text. */
    public static final int RESULT_OTHER = 700;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);
        setResult(RESULT_CANCELED);
    }

    /** Returns the decoded text in the extra "result", with the result code of its kind. */
    public void handleDecode(String text) {
        int code = text.startsWith("login") ? RESULT_LOGIN
                : text.matches("[A-Za-z0-9_-]+") ? RESULT_SHIP_DETAIL : RESULT_OTHER;
        Intent data = new Intent();
        data.putExtra("result", text);
        setResult(code, data);
        finish();
    }
}
