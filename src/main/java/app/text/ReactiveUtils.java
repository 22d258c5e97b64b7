/*
 * Static helpers covering RxJava queue draining and termination checks, a blocking subscribe loop,
 * filters that rethrow fatal errors, string and content-Uri checks, HLS master-playlist parsing
 * and opening a URL. drainLoop relies on shouldTerminate for every exit except the missed-work
 * count reaching zero. subscribeWithCallbacks validates its callbacks before handing off to
 * subscribeSync.
 */
package app.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrolix.tv360.network.dto.TrackDTO;

import io.reactivex.exceptions.ProtocolViolationException;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;

public final class ReactiveUtils {

    public static void drainLoop(io.reactivex.internal.fuseable.SimplePlainQueue queue, io.reactivex.Observer observer, io.reactivex.disposables.Disposable disposable, io.reactivex.internal.observers.QueueDrainObserver drain) {
        int missed = 1;
        while (!shouldTerminate(drain.done(), queue.isEmpty(), observer, queue, disposable, drain)) {
            while (true) {
                // done is read before polling, so a completion seen together with an empty poll
                // means no further item can arrive.
                boolean done = drain.done();
                Object item = queue.poll();
                boolean empty = item == null;
                if (shouldTerminate(done, empty, observer, queue, disposable, drain)) {
                    return;
                }
                if (!empty) {
                    drain.accept(observer, item);
                } else {
                    // leave(-missed) subtracts the signals handled so far and returns any that
                    // arrived meanwhile. With missed 1 and no new signal, leave(-1) returns 0 and
                    // the loop exits; if another producer signalled, it returns 1 and draining
                    // resumes.
                    missed = drain.leave(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                }
            }
        }
    }

    public static boolean isNullOrBlank(String text) {
        // Whitespace-only text counts as blank here but not as empty in isEmpty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isMediaUri(Uri uri) {
        // Matches only content Uris whose authority is exactly media; null gives false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static void launchUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no app can view the Uri.
        context.startActivity(intent);
    }

    public static ArrayList parseHlsTracks(String playlist) {
        ArrayList tracks = new ArrayList();
        String[] lines = playlist.split("\n");
        int length = lines.length;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                    // BANDWIDTH must come before RESOLUTION; lines listing them the other way
                    // round fail the match and are skipped.
                    Matcher matcher = Pattern.compile("^#EXT-X-STREAM-INF:.*BANDWIDTH=(\\d+).*RESOLUTION=([\\dx]+).*").matcher(lines[i]);
                    if (matcher.find()) {
                        // The URI is taken from the next line, so
                        // "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360" followed by
                        // "low.m3u8" gives "800000", "640x360", "low.m3u8"; a tag on the last line
                        // makes lines[i + 1] throw ArrayIndexOutOfBoundsException.
                        tracks.add(new TrackDTO(matcher.group(1), matcher.group(2), lines[i + 1]));
                    }
                }
            }
        }
        return tracks;
    }

    public static void reportMultipleSubscribe(Class<?> cls) {
        String name = cls.getName();
        // Reports through RxJavaPlugins.onError instead of throwing, so the caller keeps running.
        io.reactivex.plugins.RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."));
    }

    /**
     * Rethrows only JVM-fatal throwables and returns normally for anything else, leaving the
     * caller to handle it.
     */
    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw ((VirtualMachineError) throwable);
        }
        if (throwable instanceof ThreadDeath) {
            throw ((ThreadDeath) throwable);
        }
        if (throwable instanceof LinkageError) {
            throw ((LinkageError) throwable);
        }
    }

    public static boolean shouldTerminate(boolean done, boolean empty, io.reactivex.Observer observer, io.reactivex.internal.fuseable.SimpleQueue queue, io.reactivex.disposables.Disposable disposable, io.reactivex.internal.observers.QueueDrainObserver drain) {
        // Cancellation wins over everything and clears the queue without signalling the observer.
        // An error is delivered as soon as done is set and discards queued items, while completion
        // waits until the queue is empty.
        if (drain.cancelled()) {
            queue.clear();
            disposable.dispose();
            return true;
        }
        if (done) {
            Throwable error = drain.error();
            if (error != null) {
                queue.clear();
                disposable.dispose();
                observer.onError(error);
                return true;
            }
            if (empty) {
                disposable.dispose();
                observer.onComplete();
                return true;
            }
        }
        return false;
    }

    /**
     * Like rethrowFatal, but also rethrows the RxJava 1 exceptions raised when an onError or
     * onCompleted callback fails or onError is missing.
     */
    public static void rethrowFatalOrCallback(Throwable throwable) {
        if (throwable instanceof OnErrorNotImplementedException) {
            throw ((OnErrorNotImplementedException) throwable);
        }
        if (throwable instanceof OnErrorFailedException) {
            throw ((OnErrorFailedException) throwable);
        }
        if (throwable instanceof OnCompletedFailedException) {
            throw ((OnCompletedFailedException) throwable);
        }
        if (throwable instanceof VirtualMachineError) {
            throw ((VirtualMachineError) throwable);
        }
        if (throwable instanceof ThreadDeath) {
            throw ((ThreadDeath) throwable);
        }
        if (throwable instanceof LinkageError) {
            throw ((LinkageError) throwable);
        }
    }

    public static void subscribeSync(io.reactivex.ObservableSource source, io.reactivex.Observer observer) {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        io.reactivex.internal.observers.BlockingObserver blockingObserver = new io.reactivex.internal.observers.BlockingObserver(linkedBlockingQueue);
        // The observer gets the BlockingObserver as its disposable, so disposing it from inside a
        // callback ends the loop.
        observer.onSubscribe(blockingObserver);
        source.subscribe(blockingObserver);
        while (true) {
            Object state = blockingObserver.get();
            io.reactivex.internal.disposables.DisposableHelper disposed = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
            if (state == disposed) {
                return;
            }
            Object item = linkedBlockingQueue.poll();
            if (item == null) {
                try {
                    // poll avoids blocking when an item is ready, and take waits otherwise. An
                    // interrupt disposes the subscription and reports the InterruptedException to
                    // the observer.
                    item = linkedBlockingQueue.take();
                } catch (InterruptedException e) {
                    blockingObserver.dispose();
                    observer.onError(e);
                    return;
                }
            }
            // The loop also stops on the TERMINATED marker, or when acceptFull delivers a terminal
            // onError or onComplete and returns true.
            if (blockingObserver.get() == disposed || item == io.reactivex.internal.observers.BlockingObserver.TERMINATED || io.reactivex.internal.util.NotificationLite.acceptFull(item, observer)) {
                return;
            }
        }
    }

    public static void subscribeWithCallbacks(io.reactivex.ObservableSource source, io.reactivex.functions.Consumer onNext, io.reactivex.functions.Consumer onError, io.reactivex.functions.Action onComplete) {
        // The callbacks are checked before anything subscribes, so a null one throws without
        // touching the source; the call then blocks through subscribeSync.
        if (onNext == null) {
            throw new NullPointerException("onNext is null");
        }
        if (onError == null) {
            throw new NullPointerException("onError is null");
        }
        if (onComplete == null) {
            throw new NullPointerException("onComplete is null");
        }
        subscribeSync(source, new io.reactivex.internal.observers.LambdaObserver(onNext, onError, onComplete, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }
    /** Whether the text is null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean handleError(String text) {
        // Delegates to isEmpty, so it is true only for null or zero-length text.
        return isEmpty(text);
    }
}
