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

    /**
     * Emits queued items until shouldTerminate ends the stream, or until the queue runs empty and
     * drain.f(-missed) returns 0. A nonzero result repeats the termination check and drains again.
     */
    public static void drainLoop(r4.e_2 queue, l4.q_2 observer, n4.b_2 disposable, s4.r_2 drain) {
        int missed = 1;
        while (!shouldTerminate(drain.f, queue.isEmpty(), observer, queue, disposable, drain)) {
            while (true) {
                boolean done = drain.f;
                Object item = queue.poll();
                boolean empty = item == null;
                if (shouldTerminate(done, empty, observer, queue, disposable, drain)) {
                    return;
                }
                if (!empty) {
                    drain.a(item, observer);
                } else {
                    missed = drain.f(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Whitespace-only strings count as blank, and null is accepted.
     */
    public static boolean isNullOrBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * startActivity throws ActivityNotFoundException when no app handles the URL.
     */
    public static void launchUrl(Context context, String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        context.startActivity(intent);
    }

    /**
     * Adds one TrackDTO per stream tag, holding bandwidth, resolution and the next line. For
     * example, "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360" followed by "low.m3u8"
     * gives ("800000", "640x360", "low.m3u8").
     */
    public static ArrayList parseHlsTracks(String str) {
        ArrayList arrayList = new ArrayList();
        String[] lines = str.split("\n");
        int length = lines.length;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                    // BANDWIDTH must come before RESOLUTION for a match; tags with them in the
                    // other order are skipped.
                    Matcher matcher = Pattern.compile("^#EXT-X-STREAM-INF:.*BANDWIDTH=(\\d+).*RESOLUTION=([\\dx]+).*").matcher(lines[i]);
                    if (matcher.find()) {
                        // Precondition: every matching tag has a following line, or lines[i + 1]
                        // throws.
                        arrayList.add(new TrackDTO(matcher.group(1), matcher.group(2), lines[i + 1]));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Passes a ProtocolViolationException naming the class to d5.a.b; nothing is thrown here.
     */
    public static void reportMultipleSubscribe(Class<?> cls) {
        String name = cls.getName();
        d5.a.b(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."));
    }

    /**
     * Rethrows only VM errors, ThreadDeath and linkage errors; any other throwable returns
     * normally for the caller to handle.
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

    /**
     * Order matters. A set drain.e clears and disposes with no signal. A stored error is delivered
     * even if items remain. Completion is signalled only once the queue is empty.
     */
    public static boolean shouldTerminate(boolean done, boolean empty, l4.q_2 observer, r4.f queue, n4.b_2 disposable, s4.r_2 drain) {
        if (drain.e) {
            queue.clear();
            disposable.dispose();
            return true;
        }
        if (done) {
            Throwable error = drain.g;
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
     * Like rethrowFatal, but also rethrows RxJava 1 errors raised from onError or onCompleted
     * handlers.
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

    /**
     * Blocks the calling thread, delivering items to observer until disposal or until acceptFull
     * returns true.
     */
    public static void subscribeSync(l4.o_2 source, l4.q_2 observer) {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        s4.h_2 blockingObserver = new s4.h_2(linkedBlockingQueue);
        observer.onSubscribe(blockingObserver);
        source.subscribe(blockingObserver);
        while (true) {
            Object state = blockingObserver.get();
            p4.c_2 disposed = p4.c_2.DISPOSED;
            if (state == disposed) {
                return;
            }
            // Polls first and calls take only when the queue is empty, so a ready item never
            // blocks.
            Object item = linkedBlockingQueue.poll();
            if (item == null) {
                try {
                    item = linkedBlockingQueue.take();
                } catch (InterruptedException e) {
                    // An interrupt disposes the subscription and reports the InterruptedException
                    // to the observer.
                    blockingObserver.dispose();
                    observer.onError(e);
                    return;
                }
            }
            // Stops after disposal, when source equals s4.h_2.c, or when acceptFull returns true.
            if (blockingObserver.get() == disposed || source == s4.h_2.c || a5.j_2.acceptFull(item, observer)) {
                return;
            }
        }
    }

    /**
     * Rejects null callbacks up front with NullPointerException, then subscribes synchronously and
     * blocks the caller.
     */
    public static void subscribeWithCallbacks(l4.o_2 source, o4.f onNext, o4.f onError, o4.a onComplete) {
        if (onNext == null) {
            throw new NullPointerException("onNext is null");
        }
        if (onError == null) {
            throw new NullPointerException("onError is null");
        }
        if (onComplete == null) {
            throw new NullPointerException("onComplete is null");
        }
        subscribeSync(source, new s4.q_2(onNext, onError, onComplete, q4.a.d_3));
    }
}
