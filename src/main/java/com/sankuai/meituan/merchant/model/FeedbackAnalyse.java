/*
 * Aggregates feedback statistics as a tree of serializable beans: a low-score count, a Score
 * holding an average and four sub-scores, reply-rate and reply-speed figures that set a poiValue
 * beside a cateValue, a list of NewBadFeedback entries and a list of text lines. No class computes
 * anything; every value comes from setters, and getters hand back the same references. The nested
 * types are static, so each can be created without an outer FeedbackAnalyse, and each declares
 * serialVersionUID 1L just as the outer class does.
 */
package com.sankuai.meituan.merchant.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackAnalyse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set on its own and never recomputed from newBadFeedbacks.
     */
    private int lowNum; // 低分数
    /**
     * These sub-objects start null, so a caller reading getScore().getAvgScore() must check each
     * level for null.
     */
    private Score score;
    private ReplyRate replyRate;
    private ReplySpeed replySpeed;
    private List<NewBadFeedback> newBadFeedbacks;
    /**
     * A plain list of strings, stored and returned by reference.
     */
    private List<String> text;
    
    /**
     * Explicit no-arg constructor; fields hold 0, false or null until the setters below are
     * called.
     */
    public FeedbackAnalyse(){
    	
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

	public void setNewBadFeedbacks(List<NewBadFeedback> newBadFeedbacks) {
		this.newBadFeedbacks = newBadFeedbacks;
	}

	public List<String> getText() {
		return text;
	}

	public void setText(List<String> text) {
		this.text = text;
	}

    /**
     * One low-score entry: a deal title, a textual badNum description and an int type. badNum is a
     * String, so any count inside it is not parsed here.
     */
    public static class NewBadFeedback implements Serializable {
        private static final long serialVersionUID = 1L;
        private String dealtitle; // 团购标题
        private String badNum; // 低分描述
        private int type;

        public void setDealtitle(String dealtitle){
            this.dealtitle = dealtitle;
        }

        public String getDealtitle(){
            return dealtitle;
        }

        public void setBadNum(String badNum){
            this.badNum = badNum;
        }

        public String getBadNum(){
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
     * ReplyRate and ReplySpeed have identical fields but are separate types, so one cannot be
     * passed where the other is expected, and a field added to one must be added to the other by
     * hand. poiValue and cateValue sit side by side with no computed difference: 0.8 and 0.6 come
     * back exactly as set.
     */
    public static class ReplyRate implements Serializable {
        private static final long serialVersionUID = 1L;
        private int type;
        private double poiValue;
        private double cateValue;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setPoiValue(double poiValue) {
            this.poiValue = poiValue;
        }

        public double getPoiValue() {
            return poiValue;
        }

        public void setCateValue(double cateValue) {
            this.cateValue = cateValue;
        }

        public double getCateValue() {
            return cateValue;
        }
    }

    /**
     * Same shape as ReplyRate: type, poiValue and cateValue, each returned as stored.
     */
    public static class ReplySpeed implements Serializable {

        private static final long serialVersionUID = 1L;
        private int type;
        private double poiValue;
        private double cateValue;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setPoiValue(double poiValue) {
            this.poiValue = poiValue;
        }

        public double getPoiValue() {
            return poiValue;
        }

        public void setCateValue(double cateValue) {
            this.cateValue = cateValue;
        }

        public double getCateValue() {
            return cateValue;
        }
    }

    /**
     * Groups five score parts. Each part is its own class with the same type, value and abs
     * fields, and Score holds one reference per part, null until set.
     */
    public static class Score implements Serializable {
        private static final long serialVersionUID = 1L;


        /**
         * The getters below come in the order 3, 4, 2, 1; each pairs only with the field of the
         * same number.
         */
        private AvgScore avgScore;
        private Subscore1 subscore1;
        private Subscore2 subscore2;
        private Subscore3 subscore3;
        private Subscore4 subscore4;

        public AvgScore getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(AvgScore avgScore) {
            this.avgScore = avgScore;
        }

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
         * value and abs are stored independently, and abs is not derived from value here; for
         * example, value 4.5 and abs 0.2 come back unchanged.
         */
        public static class AvgScore implements Serializable {
            private static final long serialVersionUID = 1L;

            private int type;
            private double value;
            private double abs;

            public void setValue(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public void setAbs(double abs) {
                this.abs = abs;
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
         * Subscore1 through Subscore4 repeat AvgScore's fields. Because they are distinct classes,
         * a Subscore2 cannot be passed to setSubscore1, which keeps each slot typed to its own
         * part.
         */
        public static class Subscore1 implements Serializable {

            private static final long serialVersionUID = 1L;

            private int type;
            private double value;
            private double abs;

            public void setValue(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public void setAbs(double abs) {
                this.abs = abs;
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

        public static class Subscore2 implements Serializable {
            private static final long serialVersionUID = 1L;
            private int type;
            private double value;
            private double abs;

            public void setValue(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public void setAbs(double abs) {
                this.abs = abs;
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

        public static class Subscore3 implements Serializable {
            private static final long serialVersionUID = 1L;
            private int type;
            private double value;
            private double abs;

            public void setValue(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public void setAbs(double abs) {
                this.abs = abs;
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

        public static class Subscore4 implements Serializable {
            private static final long serialVersionUID = 1L;
            private int type;
            private double value;
            private double abs;

            public void setValue(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public void setAbs(double abs) {
                this.abs = abs;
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
    }

}
