/*
 * Service contract for members, used by both the public front end and the admin side. A member is
 * a PMember row, optionally paired with a PMemberExt row holding descriptions and a PMemberApp row
 * holding an authorization code. Callers get read-only B* views back, and errors arrive as
 * MemberException. frontMemberList and frontTotal are meant to be used together for paging; apply
 * is the public submission path, while add, update, mdf and drop edit rows directly.
 */
package nd.huayu.gyt.member;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.huayu.gyt.persist.PMember;
import nd.huayu.gyt.persist.PMemberExt;
import nd.huayu.leaf.dao.express.Pager;

public interface MemberService
{
	//前台使用.
	List<BMember> frontMemberList(Pager pager);
	/**
	 * Counts the same rows that frontMemberList pages through, so a caller can work out the number
	 * of pages.
	 */
	int frontTotal();

	//公益成员资料提交
	BMemberAndExt apply(String name,String contact,String tel,String email,String orgName,int sinceTime,String regNo,String orgNo,String corporate,String domain,String business,String addr,String orgDesc);
	
	//机构申请绑定应用
	List<HashMap<String, String>> apiuserApp(String account);
	BMember getMember(String account);


	//添加公益成员
	BMember add(PMember pmember);
	
	//添加公益成员信息
	BMemberExt add(PMemberExt pmemberext);
	
	//查询公益成员 
	BMember get(String memberid);
	
	//更新公益成员基本信息 
	BMember update(String memberid,Map<String, Object> mdfData);

	//更新公益成员信息 
	BMemberExt mdf(String memberextid,Map<String, Object> mdfextData);
		
	//删除公益成员
	void drop(String memberid);
	
	BMemberAndExt getExt(String memberid);

	/**
	 * Looks a member up by unit code and account together, rather than by member id.
	 */
	BMemberAndExt getExt(String unitCode, String account);
	//更新公益成员，单位信息
	BMember updateunit(String memberid, String name, String addr);

	//带分页条件查询公益成员
	List<BMember> list(Pager pager, String name);

	BMemberApp memberApp(String id);
	void saveApp(String memberid, String code);
}
