/*
 * Posts the trimmed text of the feedback box, as a form field named content, to the feedback
 * endpoint when the send button is tapped. The network callbacks come back on a background thread,
 * so the toast and finish are posted to the UI thread. Any failure, whether a network error or a
 * non-2xx status, shows the same retry toast and leaves the screen open with the text intact.
 */
package com.pt.wkar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the user's text to the app's server, thanks the user and closes.
 */
public class FeedbackActivity extends AppCompatActivity {
    private EditText feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = feedbackText.getText().toString().trim();
        // Blank or whitespace-only input is stopped here, before any request is built.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh client is built for each send; connect and write allow 15 s, read 20 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url("http://api.example:9000/api/feedback")
                .post(new FormBody.Builder().add("content", content).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first releases the connection; isSuccessful only reads the status code,
                // true for 200 to 299, so it still works after close.
                response.close();
                if (!response.isSuccessful()) {
                    showFailure();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedbackActivity.this, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
                        // The screen closes only after a successful response.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Can be called from the OkHttp thread, because it posts its toast to the UI thread.
     */
    private void showFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FeedbackActivity.this, "网络连接似乎有点问题，请稍后再试。", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
