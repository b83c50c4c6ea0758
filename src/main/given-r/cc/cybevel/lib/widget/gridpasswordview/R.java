package cc.cybevel.lib.widget.gridpasswordview;

public final class R {
    public static final class attr {
        @SuppressWarnings("unused")
        public static final int gpvGridColor = 0x7f0100c8;
        @SuppressWarnings("unused")
        public static final int gpvLineColor = 0x7f0100c7;
        @SuppressWarnings("unused")
        public static final int gpvPasswordType = 0x7f0100cc;
        @SuppressWarnings("unused")
        public static final int gpvPasswordTransformation = 0x7f0100cb;
        @SuppressWarnings("unused")
        public static final int gpvPasswordLength = 0x7f0100ca;
        @SuppressWarnings("unused")
        public static final int gpvTextSize = 0x7f0100c6;
        @SuppressWarnings("unused")
        public static final int gpvTextColor = 0x7f0100c5;
        @SuppressWarnings("unused")
        public static final int gpvLineWidth = 0x7f0100c9;
    }

    public static final class layout {
        @SuppressWarnings("unused")
        public static final int gridpasswordview = 0x7f0400f2;
        @SuppressWarnings("unused")
        public static final int textview = 0x7f0401bd;
        @SuppressWarnings("unused")
        public static final int divider = 0x7f040094;
    }

    public static final class id {
        @SuppressWarnings("unused")
        public static final int inputView = 0x7f0c03ce;
        @SuppressWarnings("unused")
        public static final int textWebPassword = 0x7f0c002c;
        @SuppressWarnings("unused")
        public static final int numberPassword = 0x7f0c0029;
        @SuppressWarnings("unused")
        public static final int textVisiblePassword = 0x7f0c002b;
        @SuppressWarnings("unused")
        public static final int textPassword = 0x7f0c002a;
    }

    public static final class style {
        @SuppressWarnings("unused")
        public static final int GridPasswordView_EditText = 0x7f070018;
        @SuppressWarnings("unused")
        public static final int GridPasswordView_TextView = 0x7f070019;
        @SuppressWarnings("unused")
        public static final int GridPasswordView = 0x7f070016;
        @SuppressWarnings("unused")
        public static final int GridPasswordView_Divider = 0x7f070017;
    }

    public static final class styleable {
        @SuppressWarnings("unused")
        public static final int[] gridPasswordView = {
                0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8,
                0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc
        };
        @SuppressWarnings("unused")
        public static final int gridPasswordView_gpvTextColor = 0;
        @SuppressWarnings("unused")
        public static final int gridPasswordView_gpvTextSize = 1;
        @SuppressWarnings("unused")
        public static final int gridPasswordView_gpvLineColor = 2;
        @SuppressWarnings("unused")
        public static final int gridPasswordView_gpvGridColor = 3;
        @SuppressWarnings("unused")
        public static final int gridPasswordView_gpvLineWidth = 4;
        @SuppressWarnings("unused")
        public static final int gridPasswordView_gpvPasswordLength = 5;
        @SuppressWarnings("unused")
        public static final int gridPasswordView_gpvPasswordTransformation = 6;
        @SuppressWarnings("unused")
        public static final int gridPasswordView_gpvPasswordType = 7;
    }
}
