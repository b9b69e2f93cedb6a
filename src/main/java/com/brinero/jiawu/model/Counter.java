package com.brinero.jiawu.model;

import java.io.Serializable;

/**
 * A new counter has an empty label, a step of 1 and a count of 0. Setters store any value without
 * checks.
 */
public class Counter implements Serializable {

	private String label;
	private int step;
	private int count;

	public Counter() {
		label = "";
		step = 1;
		count = 0;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param step
	 *            the step to set
	 */
	public void setStep(int step) {
		this.step = step;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the step
	 */
	public int getStep() {
		return step;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

}
