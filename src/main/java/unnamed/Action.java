/*
 * One-method callback contract: perform runs some action and returns nothing.
 */
package unnamed;

public abstract interface Action {
   void perform();
}
