/*
 * Exercises UserService login, token auth, logout, password change and disabling against user rows
 * inserted directly through MDao. One shared user is made in start and removed in stop.
 * changePasswordThenDisable makes its own user, so changing and disabling it leave the shared one
 * untouched. Tests hand the service passwords already MD5-hashed once.
 */
package nd.huayu.gyt.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import nd.huayu.gyt.Gyt;
import nd.huayu.gyt.persist.PUser;
import nd.huayu.gyt.util.MD5Util;
import nd.huayu.leaf.dao.MDao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class UserServiceTest
{
	static AnnotationConfigApplicationContext ctx;
	static UserService service;
	static PUser user;

	@BeforeClass
	public static void start()
	{
		ctx = new AnnotationConfigApplicationContext(Gyt.class);
		service = ctx.getBean(UserService.class);
		user = insertUser();
	}

	@AfterClass
	public static void stop()
	{
		ctx.getBean(MDao.class).delete(PUser.class, user.user_id);
		ctx.close();
	}

	static PUser insertUser()
	{
		PUser po = new PUser();
		po.name = "管理员";
		po.account = "admin"+UUID.randomUUID().toString().substring(0, 8);
		// The stored password is the MD5 of (MD5 of the plain text plus a fixed suffix), while
		// tests pass only the inner MD5. Login can therefore succeed only if the service appends
		// the same suffix and hashes again.
		po.password = MD5Util.encode(MD5Util.encode("secret")+"ND.DiGiTime");
		ctx.getBean(MDao.class).insert(po);
		return po;
	}

	static void assertRefused(String message, ThrowingRunnable call)
	{
		assertEquals(message, assertThrows(UserException.class, call).getMessage());
	}

	@Test
	public void loginAuthAndLogout()
	{
		String token = service.login(user.account, MD5Util.encode("secret"), true);
		assertEquals("管理员", service.auth(token).getName());
		assertEquals(user.account, service.get(service.auth(token).getUser_id()).getAccount());
		// A token from login works for auth until logout; afterwards the same token is refused
		// with the message also given for a null token.
		assertTrue(service.logout(token));
		assertRefused("请先登录", () -> service.auth(token));
	}

	@Test
	public void loginRefusals()
	{
		// A two-letter account breaks the account rule. Plain secret is refused as invalid while
		// its MD5 is accepted, so login checks the password's form before comparing it.
		assertRefused("账号需为5-20位字母、数字或下划线，以字母开头", () -> service.login("ab", MD5Util.encode("secret"), false));
		assertRefused("密码不合法", () -> service.login(user.account, "secret", false));
		assertRefused("登录失败", () -> service.login(user.account, MD5Util.encode("wrong"), false));
		assertRefused("未找到用户", () -> service.get(UUID.randomUUID().toString()));
		assertRefused("请先登录", () -> service.auth(null));
	}

	@Test
	public void changePasswordThenDisable()
	{
		PUser po = insertUser();
		try
		{
			// A wrong old password leaves the stored one unchanged, which is why the following
			// change from secret to fresh still succeeds.
			assertRefused("原密码错误", () -> service.changePassword(po.user_id, MD5Util.encode("wrong"), MD5Util.encode("fresh")));
			service.changePassword(po.user_id, MD5Util.encode("secret"), MD5Util.encode("fresh"));
			String token = service.login(po.account, MD5Util.encode("fresh"), false);
			assertEquals(po.user_id, service.auth(token).getUser_id());
			assertRefused("登录失败", () -> service.login(po.account, MD5Util.encode("secret"), false));

			// disable sets status to 0. After that, both a new login and an already issued token
			// are refused, so auth rechecks the user's status rather than trusting the token
			// alone.
			assertTrue(service.disable(po.user_id));
			assertEquals(0, service.get(po.user_id).getStatus());
			assertRefused("用户已禁用", () -> service.login(po.account, MD5Util.encode("fresh"), false));
			assertRefused("用户已禁用", () -> service.auth(token));
			assertRefused("未找到用户", () -> service.disable(UUID.randomUUID().toString()));
		}
		finally
		{
			ctx.getBean(MDao.class).delete(PUser.class, po.user_id);
		}
	}
}
