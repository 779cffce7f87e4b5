package org.zaltador.foundation;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int icon=0x7f020000;
    }
    public static final class string {
    	public static int bjm_force_update=0x7f030000;
        public static int bjm_normal_update=0x7f030001;
        public static int bjm_ok=0x7f030002;
        public static int bjm_cancel=0x7f030003;
        public static int bjm_yes=0x7f030004;
        public static int bjm_no=0x7f030005;
        public static int bjm_update_message=0x7f030006;
    }
}
