package com.cylalor.thirtydaylib.vo;

import java.io.Serializable;

/**
 * Common base of the list items of this package (TdBaseModel, TitledItem, WorkoutInterval), so one
 * adapter list can hold them side by side.
 */
public class BaseModel implements Serializable {
}
