/*
 * Drives NetworkClient's singleton through GET requests and checks which callbacks fire: onSuccess
 * and onResult on a JSON reply, onError on a failing status or a refused connection, and
 * onComplete once per request. The get helper stores each callback argument in a field and waits
 * until the completion count passes its value at entry, so the asserts run only after the request
 * has ended.
 */
package com.melnodex.video.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.melnodex.video.AdTestSupport;
import com.melnodex.video.net.error.RequestError;
import com.melnodex.video.net.request.listener.CompleteListener;
import com.melnodex.video.net.request.listener.ErrorListener;
import com.melnodex.video.net.request.listener.SuccessListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest extends AdTestSupport {
    private JSONObject success;
    private JSONObject result;
    private RequestError error;
    private int completes;

    private void get(String url) throws InterruptedException {
        // Taken before the call so the wait ends on this request's completion; in the second test,
        // completes is already 1 by then.
        final int before = completes;
        UrlRequest request = new UrlRequest();
        request.setUrl(url);
        NetworkClient.getInstance().request(request, new SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                success = response;
            }
        }, false, new CompleteListener<JSONObject>() {
            @Override
            public void onComplete() {
                completes++;
            }

            @Override
            public void onResult(JSONObject response) {
                result = response;
            }
        }, new ErrorListener() {
            @Override
            public void onError(RequestError requestError) {
                error = requestError;
            }
        });
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return completes > before;
            }
        });
    }

    @Test
    public void getReachesTheServerAndAnswersWithTheParsedJson() throws Exception {
        get(url("notice?x=1"));

        assertEquals("/notice?x=1", requests.get(0));
        assertEquals(1, success.getInt("ok"));
        // Passes only if onResult got the very instance onSuccess got, since JSONObject keeps
        // Object's equals.
        assertEquals(success, result);
        assertNull(error);
        assertEquals(1, completes);
    }

    @Test
    public void aFailingStatusOrARefusedConnectionReachesTheErrorListener() throws Exception {
        get(url("fail"));
        assertNotNull(error);
        assertNull(success);
        assertEquals(1, completes);

        // Port 0 lets the OS pick a free port; closing it at once leaves nothing listening, so the
        // request below is refused.
        ServerSocket socket = new ServerSocket(0);
        int freePort = socket.getLocalPort();
        socket.close();
        error = null;
        get("http://127.0.0.1:" + freePort + "/x");
        assertNotNull(error);
        assertNull(success);
        assertEquals(2, completes);
    }
}
