/*
 * Typed literal value used as operand and result of expression evaluation; equality is decided by
 * the expression language's own equals operator.
 */
package org.apache.flink.cep.mlink.ikexpression.datameta;

import java.util.ArrayList;

import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.op.IOperatorExecution;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_EQ;

public class Constant extends BaseDataMeta {


	public static final Constant CONSTANT_0 = new Constant(DataType.DATATYPE_INT, 0);
	public static final Constant CONSTANT_NULL = new Constant(DataType.DATATYPE_NULL, null);

	public Constant(Constant.DataType dataType, Object dataValue) {
		super(dataType, dataValue);

		if (dataType == null) {
			throw new IllegalArgumentException("非法参数：数据类型为空");
		}
		// A list constant created with a null value gets an empty list, so a list constant from
		// this constructor never holds null.
		if ((DataType.DATATYPE_LIST == dataType) && (this.dataValue == null)) {
			this.dataValue = new ArrayList(0);
		}
	}


	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		IOperatorExecution execution = new Op_EQ();

		if (o instanceof Constant) {
			try {
				Constant constant = (Constant) o ;
				// Equality runs Op_EQ on the pair; if it throws IllegalExpressionException the
				// constants count as unequal.
				Constant obj = execution.execute(new Constant[] { this, constant });
				return obj.getBooleanValue();
			}
			catch (IllegalExpressionException localIllegalExpressionException) {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * Wraps a Reference as a deferred value; its null data type skips the other constructor's type
	 * check.
	 */
	public Constant(Reference ref)
	{
		super(null, ref);
		setReference(true);
	}
}
