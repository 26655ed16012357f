/*
 * Defines string keys for the tool types and the ToolType enum that pairs each key with a display
 * name, a description, a drawable and a VIP flag. Every constant is declared with the VIP flag
 * set. The enum's setters change the shared constant itself, so a change made anywhere is seen by
 * every later reader for the life of the process.
 */
package com.syvolin.wifitool.Util;

import com.syvolin.wifitool.R;

public class Constants {
    public static final String WORD_PDF = "WORD_PDF";//word转pdf
    public static final String PDF_WORD = "PDF_WORD";//PDF转Word
    public static final String PNG_WORD = "PNG_WORD";//图片提取文字
    public static final String VOCIE = "VOCIE";//语音转文字
    public static final String ENG = "ENG";//拍照翻译
    public static final String DRAP = "DRAP";//电脑拖拽识别
    public static final String CARNUM = "CARNUM";//车牌识别
    public static final String EXCEL = "EXCEL";//图片转Excel


    public enum ToolType {
        TypePNG_WORD(Constants.PNG_WORD, "图片转Word", "直接识别图片的文字，并转换为word文档", R.drawable.png, true),
        TypePDF_WORD(PDF_WORD, "PDF转Word", "直接识别pdf里面的文字并转为word", R.drawable.s_pdf, true),
        TypeWORD_PDF(WORD_PDF, "word转PDF", "将word文档转换为pdf", R.drawable.s_word, true),
        TypeVOCIE(VOCIE, "语音转文字", "打开录音，实时将录音转换为文字(仅限普通话)", R.drawable.s_voice, true),
        TypeENG(ENG, "拍照翻译", "直接拍照，然后可以实时将文字进行翻译", R.drawable.s_eng, true),
        TypeDRAP(DRAP, "电脑拖拽识别", "手机扫描电脑二维码，然后电脑拖拽即可发送到手机识别", R.drawable.s_cpu, true),
        TypeCARNUM(CARNUM, "车牌识别", "可以识别车牌号码和车牌归属地", R.drawable.s_car, true),
        /**
         * The trailing comma before the semicolon is allowed by Java and adds no constant.
         */
        TypeEXCEL(EXCEL, "图片转Excel", "拍照后，点击识别，则自动转为Excel文档", R.drawable.s_excel, true),;
        private String type;
        private String name;
        private String detail;
        private int img;
        private boolean isVip;

        ToolType(String type, String name, String detail, int img, boolean isVip) {
            this.type = type;
            this.name = name;
            this.detail = detail;
            this.img = img;
            this.isVip = isVip;
        }

        /**
         * Returns the matching key string, e.g. TypeENG gives "ENG", which can be compared with
         * the constants above.
         */
        public String getType() {
            return type;
        }

        /**
         * Changing the type makes the constant no longer match its key string above.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }
    }


}
