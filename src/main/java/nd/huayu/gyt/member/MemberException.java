/*
 * Unchecked exception that the member service throws, with a user-facing message, for validation
 * failures, missing rows and failed writes.
 */
package nd.huayu.gyt.member;

public class MemberException
extends 
RuntimeException
{
	private static final long serialVersionUID = 4284770607641776186L;

	public MemberException(String msg)
	{
		super(msg);
	}
	public MemberException(String msg, Throwable throwable)
	{
		super(msg, throwable);
	}
}
