/*
 * Checks that the app's data binding mapper declares exactly one dependency, the base-adapters
 * mapper from the data binding library.
 */
package com.belneto.ruicorreia.sppedometerone;

import static org.junit.Assert.*;

import androidx.databinding.DataBinderMapper;
import java.util.List;
import org.junit.Test;

public class DataBinderMapperImplTest {
    @Test
    public void dependsOnBaseAdapters() {
        List<DataBinderMapper> d = new DataBinderMapperImpl().collectDependencies();
        assertEquals(1, d.size());
        assertSame(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, d.get(0).getClass());
    }
}
