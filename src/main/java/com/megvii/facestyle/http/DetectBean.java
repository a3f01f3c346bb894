/*
 * Mirrors one face of the detect answer, nested as attributes, then beauty, then male_score and
 * female_score; field names follow the answer's keys and nothing here sets them, so every value
 * comes from the parsed answer.
 */
package com.megvii.facestyle.http;

/**
 * One face of the face service's detect answer (faces[i]), as far as the app reads it.
 */
public class DetectBean {

    private AttributesBean attributes;

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean {
        private BeautyBean beauty;

        public BeautyBean getBeauty() {
            return beauty;
        }
    }

    public static class BeautyBean {
        private double male_score;
        private double female_score;

        public double getMale_score() {
            return male_score;
        }

        public double getFemale_score() {
            return female_score;
        }
    }
}
