/*
 * Holds one mutable static, PACKAGE_NAME, which stays null until assigned.
 */
package search.security;

public class Constants {

    public static String PACKAGE_NAME;
}
