/*
 * Subclass of BaseModel that adds no fields, methods or constructors.
 */
package com.cylalor.thirtydaylib.vo;

public class TdBaseModel extends BaseModel {

}
