package com.megvii.facestyle.ui.model;

/**--------------
 * 父类型Selection基类
 * --------------*/
public abstract class SelectionBase {

}
