/*
 * Fills in and submits ActivityRegister to check its field validation, a successful registration
 * against the server, and the person ID check in VerifyPersonID. fill sets all six inputs and
 * clicks register; each refusal case makes exactly one field wrong and reads the dialog text that
 * names it. A success is confirmed afterwards by logging in through ManageDataParse with the new
 * name and password.
 */
package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.util.VerifyPersonID;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends AppTest {

	private ActivityRegister fill(String name, String pwd, String repeat, String realName, String phone, String id) {
		ActivityRegister reg = Robolectric.setupActivity(ActivityRegister.class);
		type(reg, R.id.reg_rol_content_1, name);
		type(reg, R.id.reg_rol_content_2, pwd);
		type(reg, R.id.reg_rol_content_3, repeat);
		type(reg, R.id.reg_rol_content_4, realName);
		type(reg, R.id.reg_rol_content_5, phone);
		type(reg, R.id.reg_rol_personid_6, id);
		reg.findViewById(R.id.Button_register).performClick();
		return reg;
	}

	@Test
	public void eachMissingOrWrongFieldIsRefused() {
		fill("", "a1", "a1", "赵六", "139", "110108200001011237");
		assertEquals(text(R.string.hintUserName), dialogMessage());
		fill("zhaoliu", "", "", "赵六", "139", "110108200001011237");
		assertEquals(text(R.string.hintPass), dialogMessage());
		fill("zhaoliu", "a1", "a2", "赵六", "139", "110108200001011237");
		assertEquals(text(R.string.hintPass2), dialogMessage());
		fill("zhaoliu", "a1", "a1", "", "139", "110108200001011237");
		assertEquals(text(R.string.hintUserName2), dialogMessage());
		fill("zhaoliu", "a1", "a1", "赵六", "139", "");
		assertEquals(text(R.string.hintPersonID), dialogMessage());
		// This ID differs from the valid one only in its last digit, so it passes the empty check
		// and fails the check-digit test.
		fill("zhaoliu", "a1", "a1", "赵六", "139", "110108200001011238");
		assertEquals(text(R.string.hinttruePersonID), dialogMessage());
		fill("zhaoliu", "a1", "a1", "赵六", "", "110108200001011237");
		assertEquals(text(R.string.hintPhone), dialogMessage());
	}

	@Test
	public void registersRemembersAndRefusesATakenName() throws Exception {
		ActivityRegister reg = fill("zhaoliu", "pw6666", "pw6666", "赵六", "13900000006", "110108200001011237");
		// A visibility other than 0 (View.VISIBLE) means the progress bar is gone, and an empty
		// name field shows the form was cleared after the success.
		waitFor(() -> reg.findViewById(R.id.refresh_progressbar).getVisibility() != 0
				&& ((android.widget.EditText) reg.findViewById(R.id.reg_rol_content_1)).length() == 0);
		assertEquals("恭喜您！注册成功！", dialogMessage());
		assertEquals("zhaoliu", prefs().getString("username", ""));
		assertEquals("pw6666", prefs().getString("password", ""));
		Map<String, Object> login = ManageDataParse.Login("zhaoliu", "pw6666", "1");
		assertEquals("1001", login.get("rsc"));

		// Registering the same name again is refused with the server's own message, and
		// MyDeclare.strLoginName still holds the name registered before.
		ActivityRegister again = fill("zhaoliu", "pw", "pw", "赵六", "139", "110108200001011237");
		waitFor(() -> !"恭喜您！注册成功！".equals(dialogMessage()) && again.findViewById(R.id.refresh_progressbar).getVisibility() != 0);
		assertEquals("该用户名已被注册", dialogMessage());
		assertTrue(MyDeclare.strLoginName.equals("zhaoliu"));
	}

	@Test
	public void personIdNeedsEighteenCharactersAndItsCheckDigit() {
		// An ID needs 18 characters with a correct check digit at the end; X is accepted in either
		// case, but only in the last position.
		assertTrue(VerifyPersonID.verify("11010519491231109X"));
		assertTrue(VerifyPersonID.verify("11010519491231109x"));
		assertFalse(VerifyPersonID.verify("110105194912311091"));
		assertFalse(VerifyPersonID.verify("11010820000101123"));
		assertFalse(VerifyPersonID.verify("1101082000010112X7"));
	}
}
