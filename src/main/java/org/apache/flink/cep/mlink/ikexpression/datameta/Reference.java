/*
 * A deferred operator or function application: the constructor checks the arguments and records
 * the result's data type up front, and execute later computes the actual value by dispatching on
 * the token kind.
 */
package org.apache.flink.cep.mlink.ikexpression.datameta;

import org.apache.flink.cep.mlink.ikexpression.ExpressionToken;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.function.FunctionExecution;

public class Reference {
	private Constant[] args;
	private ExpressionToken token;
	private BaseDataMeta.DataType dataType;

	public Reference(ExpressionToken token, Constant[] args) throws IllegalExpressionException {
		this.token = token;
		this.args = args;

		// Type checking happens here, before any execution; tokens that are neither functions nor
		// operators leave dataType null.
		if (ExpressionToken.ETokenType.ETOKEN_TYPE_FUNCTION == token.getTokenType()) {
			this.dataType = FunctionExecution.varify(token.getFunctionName(), token.getStartPosition(), args).getDataType();
		}
		else if (ExpressionToken.ETokenType.ETOKEN_TYPE_OPERATOR == token.getTokenType()) {
			this.dataType = token.getOperator().verify(token.getStartPosition(), args).getDataType();
		}
	}

	public Constant execute()
			throws IllegalExpressionException {
		if (ExpressionToken.ETokenType.ETOKEN_TYPE_OPERATOR == this.token.getTokenType()) {
			return this.token.getOperator().execute(this.args);
		}
		if (ExpressionToken.ETokenType.ETOKEN_TYPE_FUNCTION == this.token.getTokenType()) {
			return FunctionExecution.execute(this.token.getFunctionName(), this.token.getStartPosition(), this.args);
		}
		// Only operator and function tokens can be executed; any other token kind is an error.
		throw new IllegalExpressionException("不支持的Reference执行异常");
	}

	public Constant[] getArgs() {
		return this.args;
	}

	public BaseDataMeta.DataType getDataType() {
		return this.dataType;
	}

	public ExpressionToken getToken() {
		return this.token;
	}

	/**
	 * Replacing the args or token after construction does not recompute dataType.
	 */
	public void setArgs(Constant[] args) {
		this.args = args;
	}

	public void setToken(ExpressionToken token) {
		this.token = token;
	}
}
