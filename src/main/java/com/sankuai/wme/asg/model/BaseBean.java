/*
 * Empty base type with no fields or methods of its own.
 */
package com.sankuai.wme.asg.model;

public class BaseBean {

}
