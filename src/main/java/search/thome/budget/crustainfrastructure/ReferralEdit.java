/*
 * Declares an empty class with no fields or methods.
 */
package search.thome.budget.crustainfrastructure;

public class ReferralEdit {
}
