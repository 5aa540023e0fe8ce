package org.synenia.sudoku;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f040000;
        public static final int textChangeable=0x7f040002;
        public static final int textChangeableError=0x7f040003;
        public static final int textFixed=0x7f040001;
    }
    public static final class drawable {
        public static final int application_icon_4848=0x7f020000;
        public static final int background=0x7f020001;
        public static final int nbii_120=0x7f020002;
        public static final int nbii_33=0x7f020003;
        public static final int nbii_casuarina_tree=0x7f020004;
        public static final int nbii_nbii_m00989=0x7f020005;
    }
    public static final class id {
        public static final int acti_new=0x7f070002;
        public static final int acti_reset=0x7f070003;
        public static final int acti_validate=0x7f070004;
        public static final int case_text=0x7f070000;
        public static final int col1=0x7f070005;
        public static final int col2=0x7f070006;
        public static final int col3=0x7f070007;
        public static final int col4=0x7f070008;
        public static final int col5=0x7f070009;
        public static final int col6=0x7f07000a;
        public static final int col7=0x7f07000b;
        public static final int col8=0x7f07000c;
        public static final int col9=0x7f07000d;
        public static final int root_layout=0x7f070001;
    }
    public static final class layout {
        public static final int case_item=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int confirm_new=0x7f050004;
        public static final int confirm_new_cancel=0x7f05000b;
        public static final int confirm_new_level1=0x7f050005;
        public static final int confirm_new_level2=0x7f050006;
        public static final int confirm_new_level3=0x7f050007;
        public static final int confirm_new_level4=0x7f050008;
        public static final int confirm_new_level5=0x7f050009;
        public static final int confirm_new_randomlevel=0x7f05000a;
        public static final int confirm_reset=0x7f050001;
        public static final int confirm_reset_cancel=0x7f050003;
        public static final int confirm_reset_ok=0x7f050002;
        public static final int success_message=0x7f05000c;
        public static final int success_message_ok=0x7f05000d;
    }
    public static final class style {
        public static final int textChangeable=0x7f060001;
        public static final int textChangeableError=0x7f060002;
        public static final int textFixed=0x7f060000;
    }
}
