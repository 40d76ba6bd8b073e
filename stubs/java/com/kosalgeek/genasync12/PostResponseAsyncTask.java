// Stand-in for the GenAsync library's PostResponseAsyncTask (not served): POSTs the map form-encoded as
// UTF-8 to the url given to execute() and hands the reply to processFinish on the main thread; a failed
// request calls nothing.
package com.kosalgeek.genasync12;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PostResponseAsyncTask extends AsyncTask<String, Void, String> {

    private final HashMap<String, String> postData;
    private final AsyncResponse delegate;

    public PostResponseAsyncTask(Context context, AsyncResponse delegate) {
        this(context, new HashMap<String, String>(), delegate);
    }

    public PostResponseAsyncTask(Context context, HashMap<String, String> postData, AsyncResponse delegate) {
        this.postData = postData;
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : postData.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
                return reply.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) delegate.processFinish(s);
    }
}
