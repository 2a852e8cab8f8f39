// Stand-in for the image loader that the feed card calls as c.f(context).a(url).a(imageView)
// (stubs/): it fetches the picture at the URL off the main thread and sets it on the view on the
// main thread.
package d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;

    public static c f(Context context) {
        return new c();
    }

    public c a(String url) {
        this.url = url;
        return this;
    }

    /** Loads the URL into the view; a null URL or a failed fetch leaves the view as it is. */
    public void a(final ImageView view) {
        final String src = url;
        if (src == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(src).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // the view keeps its placeholder
                }
            }
        });
    }
}
