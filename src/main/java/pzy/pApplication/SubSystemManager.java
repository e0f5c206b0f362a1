package pzy.pApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import pzy.PEntityEngine.PDebug;

/** Keeps the subsystems; each one saves to its own file in the given folder. */
public class SubSystemManager
{
	File folder;
	ArrayList<SubSystem> subSystems = new ArrayList<SubSystem>();

	public SubSystemManager(File folder)
	{
		this.folder = folder;
	}

	public void addSubSystem(SubSystem subSystem)
	{
		subSystems.add(subSystem);
	}

	File fileOf(SubSystem subSystem)
	{
		// The file is named by the class's simple name, so renaming the class leaves its old save
		// unread.
		return new File(folder, subSystem.getClass().getSimpleName() + ".sav");
	}

	/** Loads every subsystem, or sets it to default when there is nothing to load; then inits each. */
	public void start()
	{
		for (SubSystem subSystem : subSystems)
		{
			boolean loaded = false;
			File file = fileOf(subSystem);
			// A missing file, a read error, or load returning false all lead to setToDefault.
			if (file.exists())
			{
				try (InputStream in = new FileInputStream(file))
				{
					loaded = subSystem.load(in);
				}catch (IOException e)
				{
					PDebug.out("读取存档失败：" + e);
				}
			}
			if (!loaded)
				subSystem.setToDefault();
		}
		// A second pass, so every subsystem is loaded before any onInit runs.
		for (SubSystem subSystem : subSystems)
			subSystem.onInit(this);
	}

	/**
	 * Synchronized, so two saves never write at once. Each file is rewritten whole.
	 */
	public synchronized void save()
	{
		for (SubSystem subSystem : subSystems)
		{
			// A failed write is only logged, and the remaining subsystems are still saved.
			try (OutputStream out = new FileOutputStream(fileOf(subSystem)))
			{
				subSystem.save(out);
			}catch (IOException e)
			{
				PDebug.out("保存存档失败：" + e);
			}
		}
	}
}
