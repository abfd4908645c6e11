// Stand-in for the consent SDK class of the same name. It makes no network calls.
package o3;

/**
 * Consent request parameters.
 */
public final class d_2 {

    private final boolean flag;

    d_2(boolean flag) {
        this.flag = flag;
    }

    public static final class a_2 {

        private boolean flag;

        public a_2 b(boolean flag) {
            this.flag = flag;
            return this;
        }

        public d_2 a() {
            return new d_2(flag);
        }

    }

}
