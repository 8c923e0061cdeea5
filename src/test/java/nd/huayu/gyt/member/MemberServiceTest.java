/*
 * Exercises MemberService against the database reached through the context built from Gyt, which
 * is created once for the class and closed after all its tests. Tests build member names with a
 * random suffix from unique, so rows left by earlier runs do not trip the duplicate-name checks.
 * Tests that add members remove them again with drop, several of them in finally blocks. Refusals
 * are checked through assertRefused by the exact MemberException message.
 */
package nd.huayu.gyt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.huayu.gyt.Gyt;
import nd.huayu.gyt.persist.PMember;
import nd.huayu.gyt.persist.PMemberApp;
import nd.huayu.gyt.persist.PMemberExt;
import nd.huayu.gyt.util.TimeUtil;
import nd.huayu.leaf.dao.MDao;
import nd.huayu.leaf.dao.express.Cnd;
import nd.huayu.leaf.dao.express.Pager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class MemberServiceTest
{
	static AnnotationConfigApplicationContext ctx;
	static MemberService service;

	@BeforeClass
	public static void start()
	{
		ctx = new AnnotationConfigApplicationContext(Gyt.class);
		service = ctx.getBean(MemberService.class);
	}

	@AfterClass
	public static void stop()
	{
		ctx.close();
	}

	/**
	 * Keeps the first 8 characters of a random UUID, so unique("申请") gives 申请 followed by 8 hex
	 * digits: short, yet unlikely to repeat.
	 */
	static String unique(String prefix)
	{
		return prefix+UUID.randomUUID().toString().substring(0, 8);
	}

	/**
	 * Builds rows passed straight to service.add. Status 1 appears on the front list and status 0
	 * does not, and regTime sets that list's order (see
	 * frontListShowsPublishedMembersNewestFirst).
	 */
	static PMember member(String name, int status, int regTime)
	{
		PMember m = new PMember();
		m.name = name;
		m.contact = "张三";
		m.tel = "13800138000";
		m.status = status;
		m.reg_time = regTime;
		return m;
	}

	/**
	 * Passes only when call throws MemberException with exactly this message; a different
	 * exception type fails the test.
	 */
	static void assertRefused(String message, ThrowingRunnable call)
	{
		assertEquals(message, assertThrows(MemberException.class, call).getMessage());
	}

	/**
	 * Varies only the five fields that the validation tests probe, and keeps the other eight
	 * arguments fixed.
	 */
	BMemberAndExt apply(String name, String contact, String tel, String email, String domain)
	{
		return service.apply(name, contact, tel, email, "简称", 1262275200, "R1", "O1", "李四", domain, "公益", "福州", "机构简介");
	}

	@Test
	public void applyStoresMemberAndExt()
	{
		String landline = unique("申请");
		// One application uses a landline number and one uses a mobile number with an empty
		// domain, so both phone forms and an empty domain are accepted.
		BMemberAndExt applied = apply(landline, "张三", "0591-87654321", "a@b.cn", "www.example.org");
		// A new application starts at status 0, which keeps it off the front list.
		assertEquals(0, applied.getStatus());
		// getExt reports the member's name together with ext fields such as the organisation
		// description.
		assertEquals(landline, service.getExt(applied.getMemberId()).getName());
		assertEquals("机构简介", service.getExt(applied.getMemberId()).getOrgDesc());
		BMemberAndExt mobile = apply(unique("申请"), "张三", "13800138000", "a@b.cn", "");
		assertEquals("13800138000", service.get(mobile.getMemberId()).getTel());
		service.drop(applied.getMemberId());
		service.drop(mobile.getMemberId());
	}

	@Test
	public void applyRefusesInvalidFields()
	{
		// Each call makes exactly one field bad while the others stay valid, so the message shows
		// which check refused it; a name of one space counts as empty.
		assertRefused("机构名称不能为空", () -> apply(" ", "张三", "13800138000", "a@b.cn", ""));
		assertRefused("联系人不能为空", () -> apply("机构", "", "13800138000", "a@b.cn", ""));
		assertRefused("电话不能为空且需要是合法的电话格式", () -> apply("机构", "张三", "12345", "a@b.cn", ""));
		assertRefused("邮箱不能为空且需要是合法的邮箱地址格式", () -> apply("机构", "张三", "13800138000", "a@b", ""));
		assertRefused("请输入合法的网站域名", () -> apply("机构", "张三", "13800138000", "a@b.cn", "not a domain"));
	}

	@Test
	public void frontListShowsPublishedMembersNewestFirst()
	{
		// Other published members may already exist, so the test checks only the difference in
		// frontTotal.
		int before = service.frontTotal();
		int now = TimeUtil.str2Ts();
		// If no stored published member is later than now, then with page size 1, page 1 must hold
		// newer (now+200) and page 2 older (now+100), which shows newest-first order. hidden has
		// the latest time, now+300, yet never reaches page 1, because status 0 is excluded.
		BMember older = service.add(member(unique("前台"), 1, now+100));
		BMember newer = service.add(member(unique("前台"), 1, now+200));
		BMember hidden = service.add(member(unique("前台"), 0, now+300));
		try
		{
			assertEquals(before+2, service.frontTotal());
			assertEquals(newer.getMemberId(), service.frontMemberList(new Pager(1, 1)).get(0).getMemberId());
			assertEquals(older.getMemberId(), service.frontMemberList(new Pager(2, 1)).get(0).getMemberId());
		}
		finally
		{
			service.drop(older.getMemberId());
			service.drop(newer.getMemberId());
			service.drop(hidden.getMemberId());
		}
	}

	@Test
	public void administerMember()
	{
		String name = unique("管理");
		BMember added = service.add(member(name, 0, TimeUtil.str2Ts()));
		String id = added.getMemberId();
		// A second add with the same name is refused, even with a different status and time.
		assertRefused("公益成员已存在", () -> service.add(member(name, 0, 0)));
		PMemberExt ext = new PMemberExt();
		// The ext row uses the member's id as member_ext_id, which is how getExt(id) finds it.
		ext.member_ext_id = id;
		ext.org_desc = "旧简介";
		service.add(ext);

		// update takes column names as map keys and returns the updated member, so addr can be
		// checked on the result directly.
		Map<String, Object> data = new HashMap<>();
		data.put("name", name+"新");
		data.put("status", 1);
		data.put("since_time", 100);
		data.put("addr", "厦门");
		assertEquals("厦门", service.update(id, data).getAddr());
		assertEquals(name+"新", service.get(id).getName());

		Map<String, Object> extData = new HashMap<>();
		extData.put("org_desc", "新简介");
		extData.put("app_desc", "应用");
		service.mdf(id, extData);
		assertEquals("新简介", service.getExt(id).getOrgDesc());

		List<BMember> found = service.list(new Pager(1, 10), name);
		assertEquals(1, found.size());
		assertEquals(id, found.get(0).getMemberId());

		// Renaming id to another member's existing name gives the same refusal as a duplicate add.
		BMember other = service.add(member(unique("管理"), 0, 0));
		data.put("name", other.getName());
		assertRefused("公益成员已存在", () -> service.update(id, data));
		service.drop(other.getMemberId());

		service.drop(id);
		// Once the member is dropped, the reads fail with 未找到公益成员, while update and drop fail with
		// a different message, 公益成员不存在.
		assertRefused("未找到公益成员", () -> service.get(id));
		assertRefused("未找到公益成员", () -> service.getExt(id));
		assertRefused("公益成员不存在", () -> service.update(id, data));
		assertRefused("公益成员不存在", () -> service.drop(id));
	}

	@Test
	public void accountViewAndUnitRename()
	{
		PMember p = member(unique("单位"), 1, 0);
		// The member needs both an account and a unit_code, for the lookup by account and the
		// lookup by unit code plus account.
		p.account = unique("acc");
		p.unit_code = unique("U");
		BMember m = service.add(p);
		PMemberExt ext = new PMemberExt();
		ext.member_ext_id = m.getMemberId();
		service.add(ext);
		BMember other = service.add(member(unique("单位"), 0, 0));
		try
		{
			assertEquals(m.getMemberId(), service.getMember(p.account).getMemberId());
			assertEquals(m.getMemberId(), service.getExt(p.unit_code, p.account).getMemberId());
			// apiuserApp gives one map per unit, with the unit_code under id and the member name
			// under name.
			List<HashMap<String, String>> units = service.apiuserApp(p.account);
			assertEquals(1, units.size());
			assertEquals(p.unit_code, units.get(0).get("id"));
			assertEquals(p.name, units.get(0).get("name"));

			String renamed = unique("改名");
			service.updateunit(m.getMemberId(), renamed, "泉州");
			assertEquals(renamed, service.get(m.getMemberId()).getName());
			assertEquals("泉州", service.get(m.getMemberId()).getAddr());
			// updateunit checks the new name against other members and refuses with its own
			// message.
			assertRefused("单位名称已存在", () -> service.updateunit(m.getMemberId(), other.getName(), "泉州"));
			assertRefused("未找到公益成员", () -> service.getMember(unique("none")));
		}
		finally
		{
			service.drop(m.getMemberId());
			service.drop(other.getMemberId());
		}
	}

	@Test
	public void saveAppInsertsThenUpdates()
	{
		// A random member id has no app row, yet memberApp returns an object with an empty code
		// rather than failing. After two saveApp calls, exactly one row must exist and it must
		// hold the second code, which shows that the second call updates rather than inserts.
		String memberId = UUID.randomUUID().toString();
		assertEquals("", service.memberApp(memberId).getCode());
		service.saveApp(memberId, "code-1");
		service.saveApp(memberId, "code-2");
		assertEquals("code-2", service.memberApp(memberId).getCode());
		assertEquals(1, ctx.getBean(MDao.class).count(PMemberApp.class, Cnd.of("member_id", "=", memberId)));
	}
}
