/*
 * Runnable that holds an AudioSource and, when run, passes it to the static AudioSource helper g
 * for kind 0, or to a for any other kind.
 */
package androidx.camera.video.internal;

public final class a implements Runnable {
    public final int a;
    public final AudioSource c;

    public a(AudioSource source, int kind) {
        this.a = kind;
        this.c = source;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                AudioSource.g(c);
                return;
            default:
                AudioSource.a(c);
                return;
        }
    }
}
