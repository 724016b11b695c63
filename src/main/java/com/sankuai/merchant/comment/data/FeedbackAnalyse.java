/*
 * Carries a feedback analysis as a tree of plain value objects: a Score with an AvgScore and four
 * Subscore entries, a ReplyRate and a ReplySpeed each holding a poiValue and a cateValue, a list
 * of NewBadFeedback rows, a list of text lines and the int lowNum. Nothing is computed here;
 * callers fill the tree through setters and read it back through getters, so every object field
 * stays null until set. Constructors and the double setters first consult their class's own patch
 * hook and run an installed patch in place of their body, while the int, String, list and object
 * setters have no hook.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class FeedbackAnalyse {
    /**
     * Patch redirect for this class only; each nested class has its own, so a patch for one does
     * not reach the others.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setScore is called; getScore hands back the same instance, not a copy.
     */
    private Score score;
    private ReplyRate replyRate;
    private ReplySpeed replySpeed;
    /**
     * Stored and returned by reference: changes made through the returned list show up here, and
     * null stays null.
     */
    private List<NewBadFeedback> newBadFeedbacks;
    private List<String> text;
    /**
     * Plain int, 0 until set; no range check.
     */
    private int lowNum;

    /**
     * Body is only the patch hook: with no patch installed every field keeps its Java default,
     * null for objects and 0 for lowNum.
     */
    public FeedbackAnalyse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "859c244d7285ad686b60642cfb661e89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "859c244d7285ad686b60642cfb661e89", new Class[0], Void.TYPE);
        }
    }

    public int getLowNum() {
        return lowNum;
    }

    public void setLowNum(int lowNum) {
        this.lowNum = lowNum;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public ReplyRate getReplyRate() {
        return replyRate;
    }

    public void setReplyRate(ReplyRate replyRate) {
        this.replyRate = replyRate;
    }

    public ReplySpeed getReplySpeed() {
        return replySpeed;
    }

    public void setReplySpeed(ReplySpeed replySpeed) {
        this.replySpeed = replySpeed;
    }

    public List<NewBadFeedback> getNewBadFeedbacks() {
        return newBadFeedbacks;
    }

    /**
     * Replaces the whole list with no copy and no null check, so the caller's list is shared with
     * this object.
     */
    public void setNewBadFeedbacks(List<NewBadFeedback> newBadFeedbacks) {
        this.newBadFeedbacks = newBadFeedbacks;
    }

    public List<String> getText() {
        return text;
    }

    /**
     * Same sharing as setNewBadFeedbacks: the list object passed in is the one getText later
     * returns.
     */
    public void setText(List<String> text) {
        this.text = text;
    }

    /**
     * One row of the newBadFeedbacks list: badNum held as a String rather than a number,
     * dealtitle, and an int type.
     */
    @Keep
    public static class NewBadFeedback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held as text, so a caller that needs arithmetic must parse it and handle a null or
         * non-numeric value itself.
         */
        private String badNum;
        private String dealtitle;
        /**
         * int code with no enum or range check in this class; 0 when never set.
         */
        private int type;

        /**
         * Only the patch hook; no field is set here.
         */
        public NewBadFeedback() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "faa693349bb697c3595544004e3c10ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "faa693349bb697c3595544004e3c10ce", new Class[0], Void.TYPE);
            }
        }

        /**
         * Plain assignment without a patch hook, unlike the double setters elsewhere in this file.
         */
        public void setDealtitle(String dealtitle) {
            this.dealtitle = dealtitle;
        }

        public String getDealtitle() {
            return dealtitle;
        }

        public void setBadNum(String badNum) {
            this.badNum = badNum;
        }

        public String getBadNum() {
            return badNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Pairs poiValue with cateValue plus an int type; both doubles start at 0.0 until their
     * setters run.
     */
    @Keep
    public static class ReplyRate {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double poiValue;
        private double cateValue;
        private int type;

        public ReplyRate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "727e10784833cca6e1874975e0453400", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "727e10784833cca6e1874975e0453400", new Class[0], Void.TYPE);
            }
        }

        /**
         * Boxes the argument into an Object[] and names its primitive type with Double.TYPE so an
         * installed patch can match the signature; this array and the Double are allocated on
         * every call, patched or not.
         */
        public void setPoiValue(double poiValue) {
            if (PatchProxy.isSupport(new Object[]{new Double(poiValue)}, this, changeQuickRedirect, false, "4e0c722c1e3094a68ad3488c0913a830", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Double(poiValue)}, this, changeQuickRedirect, false, "4e0c722c1e3094a68ad3488c0913a830", new Class[]{Double.TYPE}, Void.TYPE);
            } else {
                this.poiValue = poiValue;
            }
        }

        public double getPoiValue() {
            return poiValue;
        }

        /**
         * Same hook pattern as setPoiValue with its own key; without a patch the value is stored
         * as passed, NaN and infinities included.
         */
        public void setCateValue(double cateValue) {
            if (PatchProxy.isSupport(new Object[]{new Double(cateValue)}, this, changeQuickRedirect, false, "12a00b9e005335022951d250f9fa4488", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Double(cateValue)}, this, changeQuickRedirect, false, "12a00b9e005335022951d250f9fa4488", new Class[]{Double.TYPE}, Void.TYPE);
            } else {
                this.cateValue = cateValue;
            }
        }

        public double getCateValue() {
            return cateValue;
        }

        /**
         * No patch hook here, so a patch cannot replace this setter.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Same shape as ReplyRate, with separate fields and a separate patch redirect, so the two can
     * be set independently.
     */
    @Keep
    public static class ReplySpeed {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double poiValue;
        private double cateValue;
        private int type;

        /**
         * Only the patch hook; poiValue and cateValue start at 0.0 and type at 0.
         */
        public ReplySpeed() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ff095fcf352f979765bab4f752783ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ff095fcf352f979765bab4f752783ee", new Class[0], Void.TYPE);
            }
        }

        /**
         * Hooked like ReplyRate.setPoiValue but under a different key, so patching one class's
         * setter leaves the other's untouched.
         */
        public void setPoiValue(double poiValue) {
            if (PatchProxy.isSupport(new Object[]{new Double(poiValue)}, this, changeQuickRedirect, false, "d1585168fe291bf563b96c26cfc3cbbe", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Double(poiValue)}, this, changeQuickRedirect, false, "d1585168fe291bf563b96c26cfc3cbbe", new Class[]{Double.TYPE}, Void.TYPE);
            } else {
                this.poiValue = poiValue;
            }
        }

        public double getPoiValue() {
            return poiValue;
        }

        /**
         * Stores the value unchanged when no patch is installed; no range check or rounding is
         * applied.
         */
        public void setCateValue(double cateValue) {
            if (PatchProxy.isSupport(new Object[]{new Double(cateValue)}, this, changeQuickRedirect, false, "3919f8a535a1b8e648dd31d302839914", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Double(cateValue)}, this, changeQuickRedirect, false, "3919f8a535a1b8e648dd31d302839914", new Class[]{Double.TYPE}, Void.TYPE);
            } else {
                this.cateValue = cateValue;
            }
        }

        public double getCateValue() {
            return cateValue;
        }

        /**
         * Unhooked int setter; any value is accepted.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Groups the average score and four sub-scores; each child is its own class with identical
     * fields, so one cannot be passed where another is expected.
     */
    @Keep
    public static class Score {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All five child references are null until their setters run; readers must check each one.
         */
        private AvgScore avgScore;
        private Subscore1 subscore1;
        private Subscore2 subscore2;
        private Subscore3 subscore3;
        private Subscore4 subscore4;

        /**
         * Only the patch hook; it does not create the child objects.
         */
        public Score() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "add77f7829310b4f9fb63e6e90669f1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "add77f7829310b4f9fb63e6e90669f1d", new Class[0], Void.TYPE);
            }
        }

        public AvgScore getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(AvgScore avgScore) {
            this.avgScore = avgScore;
        }

        /**
         * Returns the stored reference, or null if setSubscore3 was never called.
         */
        public Subscore3 getSubscore3() {
            return subscore3;
        }

        public void setSubscore3(Subscore3 subscore3) {
            this.subscore3 = subscore3;
        }

        public Subscore4 getSubscore4() {
            return subscore4;
        }

        public void setSubscore4(Subscore4 subscore4) {
            this.subscore4 = subscore4;
        }

        public Subscore2 getSubscore2() {
            return subscore2;
        }

        public void setSubscore2(Subscore2 subscore2) {
            this.subscore2 = subscore2;
        }

        public Subscore1 getSubscore1() {
            return subscore1;
        }

        public void setSubscore1(Subscore1 subscore1) {
            this.subscore1 = subscore1;
        }

        /**
         * value, abs and type for the average; value and abs have hooked double setters, type a
         * plain int setter.
         */
        @Keep
        public static class AvgScore {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double value;
            /**
             * Separate from value; nothing here derives one from the other, so callers must set
             * both.
             */
            private double abs;
            private int type;

            /**
             * Only the patch hook; value and abs stay 0.0 until set.
             */
            public AvgScore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79b713e0a0d4d9a71862f679402fdf12", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79b713e0a0d4d9a71862f679402fdf12", new Class[0], Void.TYPE);
                }
            }

            /**
             * A patch installed for this method runs instead of the assignment, so value changes
             * only if the patch itself writes it.
             */
            public void setValue(double value) {
                if (PatchProxy.isSupport(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "bd3eb3df1e9e86cad97b753b609c041f", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "bd3eb3df1e9e86cad97b753b609c041f", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.value = value;
                }
            }

            public double getValue() {
                return value;
            }

            /**
             * Same pattern as setValue with its own key; the argument is stored as given, negative
             * numbers included.
             */
            public void setAbs(double abs) {
                if (PatchProxy.isSupport(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "35dc004851c6f019d0b640d3bbbbe336", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "35dc004851c6f019d0b640d3bbbbe336", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.abs = abs;
                }
            }

            public double getAbs() {
                return abs;
            }

            /**
             * Not hooked; accepts any int.
             */
            public void setType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * First sub-score, same fields as AvgScore; a separate type, so it has its own patch
         * redirect and keys.
         */
        @Keep
        public static class Subscore1 {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double value;
            private double abs;
            private int type;

            /**
             * Only the patch hook, so a fresh instance reads 0.0, 0.0 and 0.
             */
            public Subscore1() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "692826f950828a4d1d9b11f10ab72935", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "692826f950828a4d1d9b11f10ab72935", new Class[0], Void.TYPE);
                }
            }

            /**
             * Boxes value into a Double for the hook before checking it, then stores it when no
             * patch runs.
             */
            public void setValue(double value) {
                if (PatchProxy.isSupport(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "e2602dca28e679a07773914be3061a36", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "e2602dca28e679a07773914be3061a36", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.value = value;
                }
            }

            public double getValue() {
                return value;
            }

            /**
             * Stores abs independently of value; no relation between them is enforced here.
             */
            public void setAbs(double abs) {
                if (PatchProxy.isSupport(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "5d802a33dee722c0f68e47a62d7bd090", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "5d802a33dee722c0f68e47a62d7bd090", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.abs = abs;
                }
            }

            public double getAbs() {
                return abs;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Second sub-score, same layout and behaviour as Subscore1 with its own hook keys.
         */
        @Keep
        public static class Subscore2 {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double value;
            private double abs;
            private int type;

            public Subscore2() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a6a26c31f25b30a24de12a2ec83b045", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a6a26c31f25b30a24de12a2ec83b045", new Class[0], Void.TYPE);
                }
            }

            /**
             * With no patch, value is stored as passed; a patch replaces the store entirely.
             */
            public void setValue(double value) {
                if (PatchProxy.isSupport(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "e2cba41e90017a99ff14c6745d6ae692", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "e2cba41e90017a99ff14c6745d6ae692", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.value = value;
                }
            }

            public double getValue() {
                return value;
            }

            /**
             * Hooked double setter; unlike setType, a patch can intercept it.
             */
            public void setAbs(double abs) {
                if (PatchProxy.isSupport(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "ba6ec8f6af7f7851ee5890c2625fdb45", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "ba6ec8f6af7f7851ee5890c2625fdb45", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.abs = abs;
                }
            }

            public double getAbs() {
                return abs;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Third sub-score, same layout as the others, reached through Score.getSubscore3.
         */
        @Keep
        public static class Subscore3 {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double value;
            private double abs;
            private int type;

            public Subscore3() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0556d03308cea8f1c53d7d8a91fd4b86", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0556d03308cea8f1c53d7d8a91fd4b86", new Class[0], Void.TYPE);
                }
            }

            /**
             * Same hook-then-store pattern; the boxed argument array is built on each call.
             */
            public void setValue(double value) {
                if (PatchProxy.isSupport(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "be6b93a95d4a4d1852d8b1f7abcdc40f", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "be6b93a95d4a4d1852d8b1f7abcdc40f", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.value = value;
                }
            }

            public double getValue() {
                return value;
            }

            /**
             * Stores abs as given when unpatched.
             */
            public void setAbs(double abs) {
                if (PatchProxy.isSupport(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "0cd5667811708a10b419c4d7b270623a", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "0cd5667811708a10b419c4d7b270623a", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.abs = abs;
                }
            }

            public double getAbs() {
                return abs;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Fourth sub-score, the last child of Score, with the same three fields.
         */
        @Keep
        public static class Subscore4 {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double value;
            private double abs;
            private int type;

            public Subscore4() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91c1df19336612e2b738be433aa2337e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91c1df19336612e2b738be433aa2337e", new Class[0], Void.TYPE);
                }
            }

            /**
             * Hooked setter; the stored value is what getValue returns until the next call.
             */
            public void setValue(double value) {
                if (PatchProxy.isSupport(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "2de912a1b27ee839728ee1724d938b80", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "2de912a1b27ee839728ee1724d938b80", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.value = value;
                }
            }

            public double getValue() {
                return value;
            }

            /**
             * Hooked like setValue; abs is kept apart from value.
             */
            public void setAbs(double abs) {
                if (PatchProxy.isSupport(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "9d7834f8a2fa022b32efd99408c0cd89", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Double(abs)}, this, changeQuickRedirect, false, "9d7834f8a2fa022b32efd99408c0cd89", new Class[]{Double.TYPE}, Void.TYPE);
                } else {
                    this.abs = abs;
                }
            }

            public double getAbs() {
                return abs;
            }

            /**
             * Plain int setter with no hook, the same as the other type setters in this file.
             */
            public void setType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }
    }
}
