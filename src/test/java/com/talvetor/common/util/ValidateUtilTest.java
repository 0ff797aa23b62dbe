package com.talvetor.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateUtilTest {

	@Test
	public void anEighteenDigitCardNumberMustEndInItsCheckCode() {
		assertTrue(ValidateUtil.isValidCardId("11010519491231002X"));
		assertFalse(ValidateUtil.isValidCardId("110105194912310021"));
	}

	@Test
	public void aNameMustBeTwoOrMoreChineseCharacters() {
		assertTrue(ValidateUtil.isChineseName("张三"));
		assertFalse(ValidateUtil.isChineseName("张"));
		assertFalse(ValidateUtil.isChineseName("Zhang San"));
	}
}
