package com.cylalor.thirtydaylib.vo;

/**
 * Common base of the list items of this package (TdBaseModel, TitledItem, WorkoutInterval), so one
 * adapter list can hold them side by side. They are rows of the history list, so each is a
 * HistoryItem.
 */
public class BaseModel extends HistoryItem {
}
