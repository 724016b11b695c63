/*
 * Review-management model that bundles a score breakdown, reply rate and reply speed, pending
 * bad-review projects, a low count and a list of texts. Every class in it implements Serializable
 * with serialVersionUID 1L, because Java serialization of the outer object walks into each nested
 * field and throws on any non-serializable type. The nested classes are plain holders: setters
 * store, getters return, and nothing is computed or validated. Numbers therefore arrive exactly as
 * deserialized, and unset primitives read as zero.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;
import java.util.List;

/**
 * 评价管理
 */
@NoProGuard
public class FeedbackAnalyse implements Serializable {

	/**
	 * Fixed at 1L; changing it makes previously serialized instances unreadable, because the
	 * version check fails on a mismatch.
	 */
	private static final long serialVersionUID = 1L;
	
	// 评价列表：评价主内容
	private Score score;
	// 回复评论：回复率
	private ReplyRate replyRate;
	// 回复评论：回复速度
	private ReplySpeed replySpeed;
	// 待处理评论：差评项目+差评项目数
	private List<NewBadFeedback> newBadFeedbacks;
	/**
	 * This count is kept as an int separate from the size of newBadFeedbacks, and nothing here
	 * ties the two together.
	 */
	private int lowNum;
	/**
	 * Stored as given and null until set. The getter returns the same list object, so a caller
	 * that mutates it changes this model.
	 */
	private List<String> text;
	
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
	 * Groups one average score and four sub-scores. The five types are separate classes with the
	 * same value, abs and type fields, so they are not interchangeable: a Subscore1 cannot be
	 * stored where a Subscore2 is expected, even though the fields match.
	 */
	@NoProGuard
	public static class Score implements Serializable {
		/**
		 * Each nested class fixes its own serialVersionUID, and each one is checked independently
		 * during deserialization.
		 */
		private static final long serialVersionUID = 1L;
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
		 * Holds value, abs and type exactly as set; no method relates abs to value or checks the
		 * range of type.
		 */
		@NoProGuard
		public static class AvgScore implements Serializable {
			private static final long serialVersionUID = 1L;
			private double value;
			private double abs;
			private int type;
			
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
		 * Has the same fields and behaviour as AvgScore, but is a distinct type for the first
		 * sub-score slot.
		 */
		@NoProGuard
		public static class Subscore1 implements Serializable {
			private static final long serialVersionUID = 1L;
			private double value;
			private double abs;
			private int type;
			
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
		 * Has the same shape as Subscore1 and is the type of the subscore2 field.
		 */
		@NoProGuard
		public static class Subscore2 implements Serializable {
			private static final long serialVersionUID = 1L;
			private double value;
			private double abs;
			private int type;
			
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
		 * Has the same shape again and is the type of the subscore3 field.
		 */
		@NoProGuard
		public static class Subscore3 implements Serializable {
			private static final long serialVersionUID = 1L;
			private double value;
			private double abs;
			private int type;
			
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
		 * Last of the four identical sub-score holders; it is the type of subscore4.
		 */
		@NoProGuard
		public static class Subscore4 implements Serializable {
			private static final long serialVersionUID = 1L;
			private double value;
			private double abs;
			private int type;
			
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

	/**
	 * Pairs a poiValue with a cateValue plus a type code. Both values are doubles stored
	 * unchanged, and no comparison between them is made here.
	 */
	@NoProGuard
	public static class ReplyRate implements Serializable {
		private static final long serialVersionUID = 1L;
		private double poiValue;
		private double cateValue;
		private int type;
		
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
		public void setType(int type) {
			this.type = type;
		}
		public int getType() {
			return type;
		}
	}

	/**
	 * Has the same three fields as ReplyRate but is a distinct type, so rate and speed holders
	 * cannot be assigned to each other.
	 */
	@NoProGuard
	public static class ReplySpeed implements Serializable {
		private static final long serialVersionUID = 1L;
		private double poiValue;
		private double cateValue;
		private int type;
		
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
		public void setType(int type) {
			this.type = type;
		}
		public int getType() {
			return type;
		}
	}

	/**
	 * Holds one bad-review entry per project title, as collected in the newBadFeedbacks list.
	 */
	@NoProGuard
	public static class NewBadFeedback implements Serializable {
		private static final long serialVersionUID = 1L;
		// 团单标题
		private String dealtitle;
		// 差评数
		private String badNum;
		/**
		 * badNum above is a String, so any numeric use needs parsing by the caller; type is an int
		 * code with no meaning assigned here.
		 */
		private int type;
		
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
}
