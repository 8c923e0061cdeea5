/*
 * Implements the member workflows on PMember, PMemberExt and PMemberApp records. Each method
 * queries through udao or mdao, checks what came back, sets fields and inserts or updates, then
 * wraps the records in the read-only views BMemberImpl, MemberAndExtImpl, BMemberExtImpl or
 * BMemberAppImpl. Problems surface as MemberException with a message. A member and its extension
 * share one key: apply copies member_id into member_ext_id, and drop and getExt(memberid) use that
 * same id to reach both rows.
 */
package nd.huayu.gyt.member.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.huayu.gyt.member.BMember;
import nd.huayu.gyt.member.BMemberAndExt;
import nd.huayu.gyt.member.BMemberApp;
import nd.huayu.gyt.member.BMemberExt;
import nd.huayu.gyt.member.MemberException;
import nd.huayu.gyt.member.MemberService;
import nd.huayu.gyt.persist.PMember;
import nd.huayu.gyt.persist.PMemberApp;
import nd.huayu.gyt.persist.PMemberExt;
import nd.huayu.gyt.util.TimeUtil;
import nd.huayu.leaf.dao.MDao;
import nd.huayu.leaf.dao.UDao;
import nd.huayu.leaf.dao.express.Cnd;
import nd.huayu.leaf.dao.express.Order;
import nd.huayu.leaf.dao.express.Pager;
import nd.huayu.leaf.util.StringUtil;
import nd.huayu.leaf.util.VerifyUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
class MemberServiceImpl
implements
MemberService
{
	@Autowired
	UDao udao;
	@Autowired
	MDao mdao;

	@Override
	public List<BMember> frontMemberList(Pager pager) 
	{
		List<BMember> bMembers =new ArrayList<>();
		// Shows only rows with status 1, newest reg_time first. apply creates rows with status 0,
		// so a new applicant stays hidden until something sets status to 1.
		List<PMember> pMembers =udao.query(PMember.class,Cnd.of("status", "=", 1), Order.byDesc("reg_time"),pager);
		for(PMember m:pMembers)
		{
			bMembers.add(new BMemberImpl(m));
		}
		return bMembers;
	}

	@Override
	public int frontTotal()
	{
		return udao.count(PMember.class,Cnd.of("status", "=", 1));
	}

	//公益成员资料提交
	public BMemberAndExt apply(String name, String contact, String tel, String email, String orgName, int sinceTime,String regNo, String orgNo, String corporate, String domain, String business, String addr, String orgDesc) 
	{
		// The checks run in order and the first one that fails throws, so nothing is written
		// unless every check passes.
		if(VerifyUtil.isBlank(name))
		{
			throw new MemberException("机构名称不能为空");
		}
		if(VerifyUtil.isBlank(contact))
		{
			throw new MemberException("联系人不能为空");
		}
		// A number is rejected only when it is neither a valid landline nor a valid mobile; a
		// valid mobile number passes even though it is not a landline.
		if(VerifyUtil.invalidTelPhone(tel) && VerifyUtil.invalidMobile(tel))
		{
			throw new MemberException("电话不能为空且需要是合法的电话格式");
		}
		if(VerifyUtil.invalidEmail(email))
		{
			throw new MemberException("邮箱不能为空且需要是合法的邮箱地址格式");
		}
		// The domain is optional: a blank value skips URL validation and is stored as given.
		if(!StringUtil.isBlank(domain) && VerifyUtil.invalidURL(domain))
		{
			throw new MemberException("请输入合法的网站域名");
		}
		PMember pMember = new PMember();
		pMember.name = name;
		pMember.contact = contact;
		pMember.tel = tel;
		pMember.email = email;
		pMember.org_name = orgName;
		pMember.since_time = sinceTime;
		pMember.reg_no = regNo;
		pMember.org_no = orgNo;
		pMember.corporate = corporate;
		pMember.domain = domain;
		pMember.business = business;
		pMember.addr = addr;
		// New applications start with status 0, which keeps them out of frontMemberList, and with
		// an empty account and picture path.
		pMember.reg_time=TimeUtil.str2Ts();
		pMember.status=0;
		pMember.account="";
		pMember.pic_path="";
		//这里还需要处理 当登录名为空时，如何匹配当前登录的成员做更新处理
		if(udao.insert(pMember))
		{
			PMemberExt pMemberExt = new PMemberExt();
			// Reads member_id after the insert, so the extension row takes the member's key.
			pMemberExt.member_ext_id=pMember.member_id;
			pMemberExt.org_desc=orgDesc;
			pMemberExt.app_desc="";
			if(udao.insert(pMemberExt))
			{
				return new MemberAndExtImpl(pMember,pMemberExt);	
			}
			else
			{
				// Removes the member row just inserted, so a failed extension insert does not
				// leave a member without its extension.
				udao.delete(PMember.class, pMember.member_id);
				throw new MemberException("资料提交失败");
			}
		}
		else 
			throw new MemberException("资料提交失败");
		
	}

	@Override
	public BMember add(PMember member) {

		// Rejects a name if any existing row has it, whatever that row's status is.
		List<PMember> member_arr = mdao.query(PMember.class, Cnd.of("name","=",member.name), null, null);
		if(member_arr.size()>0)throw new MemberException("公益成员已存在");
		
		if(!mdao.insert(member))
		{
			throw new MemberException("数据插入失败");
		}
		
		return new BMemberImpl(member);
	}

	@Override
	public BMemberExt add(PMemberExt ext) {
		if(!mdao.insert(ext))throw new MemberException("数据插入失败");
		
		return new BMemberExtImpl(ext);
	}

	@Override
	public BMember get(String memberid) {
		
		List<PMember> po =  mdao.query(PMember.class, Cnd.of("member_id",  "=", memberid), null, null);
		
		if(po.size()>0)
		{
			return new BMemberImpl(po.get(0) );
		}
		else throw new MemberException("未找到公益成员");
	}

	@Override
	public BMember update(String memberid, Map<String, Object> mdfData) {
		List<PMember> memberData = mdao.query(PMember.class, Cnd.of("member_id",  "=", memberid), null, null);
		if(memberData.size()>0)
		{
			String memberName = (String)mdfData.get("name");
			// Excludes the member's own row, so saving with an unchanged name does not count as a
			// duplicate.
			List<PMember> memberRepeat = mdao.query(PMember.class, Cnd.of("member_id",  "<>", memberid).and("name", "=", memberName), null, null);
			if(memberRepeat.size()>0)throw new MemberException("公益成员已存在");
			
			PMember member = memberData.get(0);

			// Every listed field is overwritten from the map, so a missing string key sets that
			// field to null instead of leaving it as it was.
			member.name = (String)mdfData.get("name");
			member.contact = (String)mdfData.get("contact");
			member.tel = (String)mdfData.get("tel");
			member.email = (String)mdfData.get("email");
			member.org_name = (String)mdfData.get("org_name");
			member.reg_no = (String)mdfData.get("reg_no");
			member.org_no = (String)mdfData.get("org_no");
			member.corporate = (String)mdfData.get("corporate");
			member.domain = (String)mdfData.get("domain");
			member.business = (String)mdfData.get("business");
			member.addr = (String)mdfData.get("addr");
			// status and since_time are cast to Integer and unboxed, so the map must hold Integer
			// values for both keys; a missing key fails here on unboxing.
			member.status = (Integer)mdfData.get("status");
			member.account = (String)mdfData.get("account");
			member.pic_path = (String)mdfData.get("pic_path");
			member.since_time = (Integer)mdfData.get("since_time");

			mdao.update(member);
			
			return new BMemberImpl(member);
		}
		else
			throw new MemberException("公益成员不存在");
	}

	@Override
	public BMemberExt mdf(String memberextid, Map<String, Object> mdfextData) {
		
		List<PMemberExt> extData = mdao.query(PMemberExt.class, Cnd.of("member_ext_id",  "=", memberextid), null, null);
		
		if(extData.size()>0)
		{
			PMemberExt ext = extData.get(0);

			// Both descriptions are replaced, and a key absent from the map becomes null.
			ext.app_desc = (String)mdfextData.get("app_desc");
			ext.org_desc = (String)mdfextData.get("org_desc");

			mdao.update(ext);

			return new BMemberExtImpl(ext);
		}
		else
			throw new MemberException("公益成员信息不存在");
	}

	//删除公益成员
	@Override
	public void drop(String memberid) {
		List<PMember> member = mdao.query(PMember.class, Cnd.of("member_id",  "=", memberid), null, null);
		if(member.size()==0)throw new MemberException("公益成员不存在");
		
		// Deletes the extension by the same id, which relies on member_ext_id equalling member_id
		// as apply sets it.
		mdao.delete(PMember.class,memberid );
		mdao.delete(PMemberExt.class, memberid);
	}

	@Override
	public BMemberAndExt getExt(String memberid) {
		
		// This two-argument query returns one record or null, and the null check below depends on
		// that.
		PMember member = mdao.query(PMember.class, Cnd.of("member_id",  "=", memberid));
		
		PMemberExt ext = mdao.query(PMemberExt.class, Cnd.of("member_ext_id",  "=", memberid));
		
		// Both halves are required; a member without an extension row is reported as not found.
		if(member == null || ext==null )
			throw new MemberException("未找到公益成员");
		
		else return new MemberAndExtImpl(member,ext);
		
	}
	@Override
	public BMemberAndExt getExt(String unit_code,String account) {
		
		PMember member = mdao.query(PMember.class, Cnd.of("unit_code",  "=", unit_code).and("account","=",account));
		
		if(member!=null){
			// The extension is looked up but not null-checked here.
			PMemberExt ext = mdao.query(PMemberExt.class, Cnd.of("member_ext_id",  "=", member.member_id));
		
			return new MemberAndExtImpl(member,ext);
		}
		else 
			throw new MemberException("未找到公益成员");
		
	}


	@Override
	@Transactional
	public BMember updateunit(String memberid, String name, String addr) {
		// Names must be unique among other members; the member's own row is excluded so it can
		// keep its current name.
		List<PMember> list = mdao.query(PMember.class, Cnd.of("name","=",name).and("member_id", "<>", memberid),null,null);
		if(list.size()>0)throw new MemberException("单位名称已存在");

		// Loads by id directly; the uniqueness check above does not depend on this row existing.
		PMember member = mdao.query(PMember.class, memberid);
		
		if(member==null)
		{
			throw new MemberException("未找到单位");
		}
		member.name = name;
		member.addr = addr;

		mdao.update(member);
		
		return new BMemberImpl(member);
		
	}

	@Override
	@Transactional
	public List<BMember> list(Pager pager, String name) {
	
		Order order = Order.byDesc("reg_time");
		// Wraps name in % for a substring match; for example "art" becomes "%art%". A null name is
		// concatenated as the text null.
		List<PMember> pmember = mdao.query(PMember.class, Cnd.of("name", "like", "%" + name + "%"),order,pager);
		
		List<BMember> bmember = new ArrayList<>();
		
		for(PMember u:pmember)
		{
			bmember.add(new BMemberImpl(u));
		}
		
		return bmember;
	}

	@Override
	@Transactional
	public BMemberApp memberApp(String id) {
		
		List<PMemberApp> pmemberapp = mdao.query(PMemberApp.class, Cnd.of("member_id", "=", id),null,null);
		
		if(pmemberapp.size()>0){
			PMemberApp app = pmemberapp.get(0);
			return new BMemberAppImpl(app);
		}else{
			// Never returns null: when no binding exists, the result wraps a fresh, unsaved
			// PMemberApp.
			return new BMemberAppImpl(new PMemberApp());
		}
	}


	@Transactional
	public void saveApp(String member_id, String code)
	{
		List<PMemberApp> pmemberapp = mdao.query(PMemberApp.class, Cnd.of("member_id", "=", member_id),null,null);
		// Works as an upsert: the first row found for the member has its code replaced, otherwise
		// a new binding row is inserted.
		if(pmemberapp.size()>0){
			PMemberApp app = pmemberapp.get(0);
			app.code = code;
			mdao.update(app);
		}
		else
		{
			PMemberApp data = new PMemberApp();
			data.member_id=member_id;
			data.code=code;
			if(!mdao.insert(data))throw new MemberException("数据插入失败");
		}
	}

	@Override
	@Transactional
	public BMember getMember(String account) {

		// Uses the single-result query, so null means no member has this account.
		PMember pMember = udao.query(PMember.class,Cnd.of("account", "=", account ));
		if(pMember==null)throw new MemberException("未找到公益成员");
			return new BMemberImpl(pMember);
	}
	
	@Transactional
	public List<HashMap<String, String>> apiuserApp(String account) {
		// Can match several members for one account; each one becomes an entry in the result, and
		// no match gives an empty list.
		List<PMember> member = mdao.query(PMember.class, Cnd.of("account","=",account), null, null);
		List<HashMap<String, String>> list = new ArrayList<>();
		for(PMember u:member)
		{
			HashMap<String, String> result = new HashMap<>();
			// Each entry maps id to the member's unit_code, not to member_id, and name to the
			// member's name.
			result.put("id",u.unit_code);
			result.put("name",u.name);
			list.add(result);
		}
		return list;
	}
}
