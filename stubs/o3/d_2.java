// Stand-in for the consent SDK class of the same name. It makes no network calls.
package o3;

/**
 * Consent request parameters. They carry nothing.
 */
public final class d_2 {

    public static final class a_2 {

        public a_2 b(boolean flag) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }

    }

}
