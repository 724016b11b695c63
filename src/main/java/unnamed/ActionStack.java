/*
 * Collects actions and runs them in one pass: runAll calls c() on each one in iteration order,
 * from bottom to top, and then empties the stack.
 */
package unnamed;

import java.util.Stack;

public class ActionStack {
   public Stack<com.alipay.sdk.widget.e> stack;

   public ActionStack() {
      this.stack = new Stack<>();
   }

   public void runAll() {
      if (!this.isEmpty()) {
         for(final com.alipay.sdk.widget.e action : this.stack) {
            action.c();
         }

         this.stack.clear();
      }
   }

   public void push(final com.alipay.sdk.widget.e action) {
      this.stack.push(action);
   }

   public boolean isEmpty() {
      return this.stack.isEmpty();
   }

   public com.alipay.sdk.widget.e pop() {
      return this.stack.pop();
   }
}
