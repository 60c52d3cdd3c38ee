package com.cylalor.thirtydaylib.vo;

import java.io.Serializable;

/** The discover row of a list: its binder shows the same buttons for every row, so it holds no values. */
public class DiscoverItemVo implements Serializable {
}
