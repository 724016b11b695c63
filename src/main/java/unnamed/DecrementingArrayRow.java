package unnamed;

import android.support.constraint.solver.SolverVariable;

/**
 * Same as the base row except that c also lowers the variable's j by one.
 */
public class DecrementingArrayRow extends android.support.constraint.solver.b {
    @Override // android.support.constraint.solver.b
    public void c(SolverVariable solverVariable) {
        super.c(solverVariable);
        // undo one count on the variable after the base handling
        solverVariable.j--;
    }

    public DecrementingArrayRow(android.support.constraint.solver.c cache) {
        super(cache);
    }
}
