package unnamed;

import java.util.ArrayList;

/**
 * Gives the pipeline its steps: the step classes in order, and a step made for a class.
 */
public interface ProcessorProvider {
    ArrayList<Class<? extends Processor2>> getProcessorClasses();

    /**
     * Makes the step of a listed class through its no-argument constructor; null for a class
     * not listed or one that cannot be made so.
     */
    default Processor2 createProcessor(Class<? extends Processor2> processorClass) {
        ArrayList<Class<? extends Processor2>> classes = getProcessorClasses();
        if (processorClass == null || classes == null || !classes.contains(processorClass)) {
            return null;
        }
        try {
            return processorClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    default Processor2 findProcessor(Class<? extends Processor2> processorClass) {
        return createProcessor(processorClass);
    }

}
