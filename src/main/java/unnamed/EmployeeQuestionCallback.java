/*
 * Receives a loaded EmployeeInfo, and separately a QuestionModel paired with an EmployeeInfo.
 */
package unnamed;

import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.data.QuestionModel;

public interface EmployeeQuestionCallback {
    void onEmployeeLoaded(EmployeeInfo employeeInfo);

    void onQuestionLoaded(EmployeeInfo employeeInfo, QuestionModel questionModel);

}
