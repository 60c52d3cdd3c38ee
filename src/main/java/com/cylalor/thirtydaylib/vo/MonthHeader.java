package com.cylalor.thirtydaylib.vo;

/**
 * The month title row of the workout history, shown above the first week of each month.
 */
public class MonthHeader extends TitledItem {
    public MonthHeader(String title) {
        super(title);
    }
}
