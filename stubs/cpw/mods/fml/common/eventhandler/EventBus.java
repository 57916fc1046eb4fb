// Stand-in for Forge Mod Loader's EventBus: calls each @SubscribeEvent method whose parameter type the event is.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
    private final List<Object> targets = new ArrayList<Object>();
    private final List<Method> methods = new ArrayList<Method>();

    public void register(Object target)
    {
        for (Method method : target.getClass().getMethods())
        {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
            {
                targets.add(target);
                methods.add(method);
            }
        }
    }

    /** Host: forgets every registered method, as a new game would start with empty buses. */
    public void clear()
    {
        targets.clear();
        methods.clear();
    }

    /** Returns whether the event was cancelled; no event here can be, so always false. */
    public boolean post(Event event)
    {
        for (int i = 0; i < methods.size(); i++)
        {
            if (!methods.get(i).getParameterTypes()[0].isInstance(event))
            {
                continue;
            }
            try
            {
                methods.get(i).invoke(targets.get(i), event);
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
            catch (InvocationTargetException e)
            {
                throw new RuntimeException(e.getCause());
            }
        }
        return false;
    }
}
