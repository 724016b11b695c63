/*
 * Plain holder for a theme name and background, text and border color strings.
 */
package com.sankuai.wme.asg.model;

public class BackTitleTheme {

    public String theme;
    public String bgColor;
    public String textColor;
    public String borderColor;

}
