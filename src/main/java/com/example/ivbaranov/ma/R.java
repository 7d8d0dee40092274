package com.example.ivbaranov.ma;

public final class R {
    public static final class attr {
        public static final int mli_shape_color = 0x7f010114;
        public static final int mli_shape_type = 0x7f010115;
        public static final int mli_letter = 0x7f010116;
        public static final int mli_letter_color = 0x7f010117;
        public static final int mli_letter_size = 0x7f010118;
        public static final int mli_letters_number = 0x7f010119;
        public static final int mli_initials = 0x7f01011a;
        public static final int mli_initials_number = 0x7f01011b;
        public static final int mli_round_rect_rx = 0x7f01011c;
        public static final int mli_round_rect_ry = 0x7f01011d;
    }
    public static final class styleable {
        public static final int[] MaterialLetterIcon = {
            0x7f010114, 0x7f010115, 0x7f010116, 0x7f010117,
            0x7f010118, 0x7f010119, 0x7f01011a, 0x7f01011b,
            0x7f01011c, 0x7f01011d
        };
        public static final int MaterialLetterIcon_mli_shape_color = 0;
        public static final int MaterialLetterIcon_mli_shape_type = 1;
        public static final int MaterialLetterIcon_mli_letter = 2;
        public static final int MaterialLetterIcon_mli_letter_color = 3;
        public static final int MaterialLetterIcon_mli_letter_size = 4;
        public static final int MaterialLetterIcon_mli_letters_number = 5;
        public static final int MaterialLetterIcon_mli_initials = 6;
        public static final int MaterialLetterIcon_mli_initials_number = 7;
        public static final int MaterialLetterIcon_mli_round_rect_rx = 8;
        public static final int MaterialLetterIcon_mli_round_rect_ry = 9;
    }
    public static final class id {
        public static final int circle = 0x7f100074;
        public static final int triangle = 0x7f100077;
        public static final int rect = 0x7f100075;
        public static final int round_rect = 0x7f100076;
    }
}
