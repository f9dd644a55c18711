package com.pulltorefresh.res;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import com.ellatro.activity.R;

/** The pull-to-refresh code reads its resources by number: the generated R must hold those numbers. */
public class PinnedIdsTest {

	@Test
	public void generatedResourceIdsMatchTheFixedNumbers() throws Exception {
		check(IdRes.class, R.id.class);
		check(LayoutRes.class, R.layout.class);
		check(StringRes.class, R.string.class);
		check(ColorRes.class, R.color.class);
		check(DrawableRes.class, R.drawable.class);
	}

	private static void check(Class<?> fixed, Class<?> generated) throws Exception {
		for (Field f : fixed.getFields()) {
			assertEquals(f.getName(), f.getInt(null), generated.getField(f.getName()).getInt(null));
		}
	}
}
